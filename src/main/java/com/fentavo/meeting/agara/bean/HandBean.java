package com.fentavo.meeting.agara.bean;

/**
 * Hand message (type ctl_hand): handType (such as hand_ack) and the user it concerns.
 */
public class HandBean extends CommonBean {
    public String handType;
    public int userId;
}
