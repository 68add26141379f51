/*
 * Fans out real-time audio and video engine events to every registered listener in registration
 * order: channel join, remote users joining or leaving, network quality and type, speaker volumes
 * and connection state. AnalyticalManager is one source of these events. It calls
 * onNetworkQuality, onNetworkTypeChanged and onConnectionStateChanged on the shared instance after
 * turning the engine's raw integers into labels.
 */
package com.fentavo.meeting.agara.service.callback;

import com.fentavo.meeting.agara.listener.RtcListener;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

public class LvbCallbackManager implements RtcListener {
    /**
     * Holds the lazily created shared instance; volatile so the double-checked creation publishes
     * it fully built.
     */
    private static volatile LvbCallbackManager chatManager;
    private List<RtcListener> list ;

    public LvbCallbackManager(){
        list = new ArrayList<>();
    }

    public static LvbCallbackManager getInstance(){
        if (chatManager == null){
            synchronized(LvbCallbackManager.class){
                if(chatManager == null){
                    chatManager = new LvbCallbackManager();
                }
            }
        }
        return chatManager;
    }

    public void register(RtcListener eventListener){
        list.add(eventListener);
    }

    public void unRegister(RtcListener eventListener){
        if(list.contains(eventListener)){
            list.remove(eventListener);
        }
    }

    /**
     * After this, engine events are dropped until a listener registers again.
     */
    public void removeAllRegister(){
        list.clear();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for(int x=0; x < list.size(); x++){
            list.get(x).onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for(int x=0; x < list.size(); x++){
            list.get(x).onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for(int x=0; x < list.size(); x++){
            list.get(x).onUserOffline(uid, reason);
        }
    }

    /**
     * Quality arrives as text, not a number; AnalyticalManager passes labels such as "good" or
     * "poor" derived from the engine's integer grades.
     */
    @Override
    public void onNetworkQuality(int uid, String txQuality, String rxQuality) {
        for(int x=0; x < list.size(); x++){
            list.get(x).onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onNetworkTypeChanged(String netWorkType) {
        for(int x=0; x < list.size(); x++){
            list.get(x).onNetworkTypeChanged(netWorkType);
        }
    }

    /**
     * The same speakers array object is handed to each listener in turn, so a change one listener
     * makes to it is seen by the listeners after it.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        for(int x=0; x < list.size(); x++){
            list.get(x).onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onConnectionStateChanged(int state) {
        // Only the state is forwarded; AnalyticalManager does not pass on the reason it receives.
        for(int x=0; x < list.size(); x++){
            list.get(x).onConnectionStateChanged(state);
        }
    }
}
