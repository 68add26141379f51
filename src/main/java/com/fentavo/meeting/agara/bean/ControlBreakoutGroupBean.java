package com.fentavo.meeting.agara.bean;

/**
 * Breakout-rooms control message (type ctl_breakout_rooms). Its listeners read no field of it.
 */
public class ControlBreakoutGroupBean extends CommonBean {
}
