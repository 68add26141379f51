/*
 * Plain holder of strings; nothing here sets a field, so each stays null until the caller assigns
 * it.
 */
package com.fentavo.meeting.agara.analytical;

/**
 * Device and system of the client.
 */
public class AnalyticalSystemInfo {
    public String device;
    public String deviceVersion;
    public String engine;
    public String browser;
    public String os;
    public String browserVersion;
    public String language;
    public String osVersion;
}
