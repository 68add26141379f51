package com.fentavo.meeting.agara.bean;

/**
 * Turns group groupId to the page numbered id.
 */
public class DrawPageChangeBean extends DrawBean {
    public int id;
    public int groupId;
}
