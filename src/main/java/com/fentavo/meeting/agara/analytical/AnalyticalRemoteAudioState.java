package com.fentavo.meeting.agara.analytical;

/**
 * Latest stats of one subscribed audio stream, as strings.
 */
public class AnalyticalRemoteAudioState {
    public String uid;
    public String packetLossRate;
    public String receivedBitrate;
    public String totalFrozenTime;
    public String frozenRate;
    public String networkTransportDelay;
}
