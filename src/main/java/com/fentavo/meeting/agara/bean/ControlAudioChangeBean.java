package com.fentavo.meeting.agara.bean;

/**
 * Asks the user userId in room roomId to set audio to value (1 on, 0 off).
 */
public class ControlAudioChangeBean extends CommonBean {
    public String type;
    public int userId;
    public int value;
    public int roomId;
}
