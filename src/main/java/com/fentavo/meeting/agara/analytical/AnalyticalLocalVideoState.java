package com.fentavo.meeting.agara.analytical;

/**
 * Latest stats of the published video stream, as strings.
 */
public class AnalyticalLocalVideoState {
    public String sentBitrate;
    public String sentFrameRate;
    public String targetBitrate;
    public String width;
    public String height;
    public String codecType;
}
