/*
 * Singleton hub that passes the real-time engine's network, volume and connection callbacks, plus
 * a platform-list change notice, to every registered RoomLvbListener. Registration order decides
 * call order. Each forwarded method hands its arguments through untouched, so all listeners
 * receive the same speakers array reference.
 */
package com.fentavo.meeting.manager.callback;

import com.fentavo.meeting.manager.listener.RoomLvbListener;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

public class RoomLvbCBManager implements RoomLvbListener {
    private List<RoomLvbListener> list = new ArrayList<>();
    private static volatile RoomLvbCBManager chatManager = null;

    /**
     * Double-checked lazy creation; volatile makes the published instance visible to threads that
     * skip the lock.
     */
    public static RoomLvbCBManager getInstance() {
        if (null == chatManager) {
            synchronized (RoomLvbCBManager.class) {
                if (null == chatManager) {
                    chatManager = new RoomLvbCBManager();
                }
            }
        }
        return chatManager;
    }

    /**
     * No duplicate guard, unlike WebSocketCBManager.register, so a listener added twice gets each
     * callback twice.
     */
    public void register(RoomLvbListener roomLvbListener) {
        list.add(roomLvbListener);
    }

    public void unRegister(RoomLvbListener roomLvbListener) {
        if (list.contains(roomLvbListener)) {
            list.remove(roomLvbListener);
        }
    }

    /**
     * Clearing leaves the singleton alive; later events are dropped until listeners register
     * again.
     */
    public void removeAllRegister() {
        list.clear();
    }

    @Override
    public void onNetworkQuality(int uid, String txQuality, String rxQuality) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onNetworkTypeChanged(String strType) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onNetworkTypeChanged(strType);
        }
    }

    /**
     * The same AudioVolumeInfo array goes to each listener in turn, so a listener that alters it
     * changes what later listeners see.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onConnectionStateChanged(int state) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onConnectionStateChanged(state);
        }
    }

    @Override
    public void notifyPlatformListChanged() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).notifyPlatformListChanged();
        }
    }


}
