package com.fentavo.meeting.agara.analytical;

/**
 * The reporting user's account.
 */
public class AnalyticalUserInfo {
    public String appId;
    public String id;
    public String name;
    public String role;
}
