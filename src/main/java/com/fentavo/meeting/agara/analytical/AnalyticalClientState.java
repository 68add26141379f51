package com.fentavo.meeting.agara.analytical;

/**
 * Call totals of the client, as strings.
 */
public class AnalyticalClientState {
    public String duration;
    public String recvBitrate;
    public String recvBytes;
    public String sendBitrate;
    public String sendBytes;
    public String userCount;
    public String networkType;
    public String rtt;
}
