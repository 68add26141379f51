/*
 * Callback contract for media-engine events passed on to the UI: remote platform list changes,
 * speaker volume reports, network type, connection state and per-user quality.
 */
package com.fentavo.meeting.manager.listener;

import io.agora.rtc.IRtcEngineEventHandler;

public interface RoomLvbListener {
    void notifyPlatformListChanged();

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onNetworkTypeChanged(String networkType);

    void onConnectionStateChanged(int state);

    void onNetworkQuality(int uid, String txQuality, String rxQuality);
}
