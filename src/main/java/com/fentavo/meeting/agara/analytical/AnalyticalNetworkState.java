package com.fentavo.meeting.agara.analytical;

/**
 * Up- and down-link quality labels (good, normal, poor, unknown).
 */
public class AnalyticalNetworkState {
    public String upLinkQuality;
    public String downLinkQuality;
}
