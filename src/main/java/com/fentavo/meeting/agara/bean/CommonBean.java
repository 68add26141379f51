package com.fentavo.meeting.agara.bean;

/**
 * Every signalling message carries its kind (msg_chat, msg_control, msg_drawing, ...), which
 * decides the bean it is read into.
 */
public class CommonBean extends JsonBean {
    public String kind;
}
