package com.fentavo.meeting.agara.bean;

/**
 * Drawing message (kind msg_drawing), read first only for its type (drw_line, drw_rect, ...).
 */
public class DrawBean extends CommonBean {
    public String type;
}
