package com.fentavo.meeting.agara.analytical;

/**
 * Latest stats of one subscribed video stream, as strings.
 */
public class AnalyticalRemoteVideoState {
    public String uid;
    public String packetLossRate;
    public String width;
    public String height;
    public String receivedBitrate;
    public String decoderOutputFrameRate;
    public String rendererOutputFrameRate;
    public String totalFrozenTime;
    public String frozenRate;
}
