/*
 * Circle item given by startDot and endDot, as board fractions.
 */
package com.fentavo.meeting.agara.bean;

public class DrawCircleBean extends WhiteBoardCommonBean {
    public StartDot startDot;
    public EndDot endDot;
}
