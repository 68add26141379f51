package com.fentavo.meeting.agara.analytical;

/**
 * Latest stats of the published audio stream, as strings.
 */
public class AnalyticalLocalAudioState {
    public String sampleRate;
    public String sentBitrate;
}
