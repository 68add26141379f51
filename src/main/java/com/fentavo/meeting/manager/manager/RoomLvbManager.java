/*
 * Sits between the room's media engine and UI listeners. Control calls such as mute, role,
 * rendering and relay are forwarded to the LvbManager taken from RoomManager. Engine events are
 * relayed to the RoomLvbCBManager singleton, which fans them out to registered RoomLvbListeners.
 * Remote user joins and departures also update platformList on the main thread before listeners
 * are told the list changed. Events reach listeners only after register has subscribed this object
 * to the engine.
 */
package com.fentavo.meeting.manager.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.fentavo.meeting.agara.listener.RtcListener;
import com.fentavo.meeting.agara.listener.RtmLvbListener;
import com.fentavo.meeting.agara.service.manager.LvbManager;
import com.fentavo.meeting.agara.service.manager.RoomManager;
import com.fentavo.meeting.manager.callback.RoomLvbCBManager;
import com.fentavo.meeting.manager.listener.RoomLvbListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

import java.util.ArrayList;
import java.util.List;

public class RoomLvbManager implements RtcListener, RtmLvbListener {
    /**
     * Remote user ids as decimal strings, in join order. getPlatformList returns this same list
     * rather than a copy, so callers see later additions and removals. The list is modified only
     * inside runnables posted to mainHandler.
     */
    public List<String> platformList = new ArrayList<>();

    /**
     * Media engine wrapper taken from RoomManager at construction. Every control method below
     * forwards its arguments to it.
     */
    private LvbManager lvbManager;

    /**
     * Handler bound to the main looper, used so that platformList changes and their change
     * notifications run on the main thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public RoomLvbManager(RoomManager roomManager) {
        this.lvbManager = roomManager.getLvbManager();
    }

    /**
     * Adds the UI listener to the shared callback manager and subscribes this object to engine
     * events. unRegister undoes both steps.
     */
    public void register(RoomLvbListener lvbListener) {
        RoomLvbCBManager.getInstance().register(lvbListener);
        lvbManager.register(this);
    }

    public void unRegister(RoomLvbListener eventListener) {
        RoomLvbCBManager.getInstance().unRegister(eventListener);
        lvbManager.unRegister(this);
    }

    public List<String> getPlatformList() {
        return platformList;
    }

    @Override
    public int muteLocalAudioStream(boolean isMute) {
        return lvbManager.muteLocalAudioStream(isMute);
    }

    @Override
    public void muteAllRemoteAudioStreams(boolean isMute) {
        lvbManager.muteAllRemoteAudioStreams(isMute);
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean isMute) {
        lvbManager.setDefaultMuteAllRemoteAudioStreams(isMute);
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean muted) {
        lvbManager.muteAllRemoteVideoStreams(muted);
    }

    @Override
    public void setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        lvbManager.setDefaultMuteAllRemoteVideoStreams(muted);
    }

    @Override
    public int muteLocalVideoStream(boolean isMute) {
        return lvbManager.muteLocalVideoStream(isMute);
    }

    @Override
    public void setChannelProfile(int profile) {
        lvbManager.setChannelProfile(profile);
    }

    @Override
    public void setEnableSpeakerphone(boolean enabled) {
        lvbManager.setEnableSpeakerphone(enabled);
    }

    @Override
    public void setClientRole(int role) {
        lvbManager.setClientRole(role);
    }

    @Override
    public void setRemoteVideoStreamType(int userid, int streamType) {
        lvbManager.setRemoteVideoStreamType(userid, streamType);
    }

    @Override
    public void setRemoteDefaultVideoStreamType(int streamType) {
        lvbManager.setRemoteDefaultVideoStreamType(streamType);
    }

    @Override
    public SurfaceView createRendererView(Context context) {
        return lvbManager.createRendererView(context);
    }

    @Override
    public void setupLocalVideo(SurfaceView view, int uid) {
        lvbManager.setupLocalVideo(view, uid);
    }

    @Override
    public void startPreview() {
        lvbManager.startPreview();
    }

    @Override
    public void setupRemoteVideo(SurfaceView view, int uid, int userId) {
        lvbManager.setupRemoteVideo(view, uid, userId);
    }

    @Override
    public void startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        lvbManager.startChannelMediaRelay(configuration);
    }

    @Override
    public void stopChannelMediaRelay() {

    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        lvbManager.enableAudioVolumeIndication(interval, smooth, report_vad);
    }

    @Override
    public int switchCamera() {
        return lvbManager.switchCamera();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Log.i("ttttttt", "RTC onUserJoined     = " + uid);
        // The membership check and the add run together inside the posted runnable, on the main
        // thread, so they are ordered with the removals posted by onUserOffline.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isHave = false;
                    // Linear search comparing string forms, so uid 1234 matches an entry "1234". A
                    // repeated join for the same uid adds nothing and sends no notification.
                    for (int i = 0; i < platformList.size(); i++) {
                        if (platformList.get(i).equals(String.valueOf(uid))) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        platformList.add(String.valueOf(uid));
                        RoomLvbCBManager.getInstance().notifyPlatformListChanged();
                    }
                } catch (Exception e) {
                    // Any exception while updating the list is printed and swallowed inside the
                    // runnable.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Log.i("ttttttt", "RTC onUserOffline     = " + uid);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removes by string value, so uid 1234 removes "1234". If the uid is absent the
                // list is unchanged, but the change notification below is still sent.
                platformList.remove("" + uid);
                RoomLvbCBManager.getInstance().notifyPlatformListChanged();
            }
        });
    }

    /**
     * This and the remaining event methods pass straight through to the callback manager. Unlike
     * join and leave, they are not posted to the main thread here.
     */
    @Override
    public void onNetworkQuality(int uid, String txQuality, String rxQuality) {
        RoomLvbCBManager.getInstance().onNetworkQuality(uid,txQuality, rxQuality);
    }

    @Override
    public void onNetworkTypeChanged(String networkType) {
        RoomLvbCBManager.getInstance().onNetworkTypeChanged(networkType);
    }


    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        RoomLvbCBManager.getInstance().onAudioVolumeIndication(speakers, totalVolume);
    }

    @Override
    public void onConnectionStateChanged(int state) {
        RoomLvbCBManager.getInstance().onConnectionStateChanged(state);
    }

}
