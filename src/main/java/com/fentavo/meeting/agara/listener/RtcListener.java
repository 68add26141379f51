/*
 * Receives RTC channel events: joining the channel, network type and connection state changes,
 * remote users joining or going offline, speaker volume reports and per-user network quality.
 */
package com.fentavo.meeting.agara.listener;

import io.agora.rtc.IRtcEngineEventHandler;

public interface RtcListener {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onNetworkTypeChanged(String type);

    void onConnectionStateChanged(int state);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * Upload and download quality arrive here as strings for the given uid.
     */
    void onNetworkQuality(int uid, String txQuality,
                          String rxQuality);
}
