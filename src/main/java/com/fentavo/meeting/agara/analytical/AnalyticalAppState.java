package com.fentavo.meeting.agara.analytical;

/**
 * CPU and memory use of the app and the device, as strings.
 */
public class AnalyticalAppState {
    public String cpuAppUsage;
    public String cpuTotalUsage;
    public String memoryAppUsageRatio;
    public String memoryTotalUsageRatio;
}
