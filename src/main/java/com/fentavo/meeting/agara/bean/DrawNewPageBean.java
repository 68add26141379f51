package com.fentavo.meeting.agara.bean;

/**
 * New page of group groupId; the page number travels in id.
 */
public class DrawNewPageBean extends DrawBean {
    public int id;
    public int groupId;
    public int pageId;
}
