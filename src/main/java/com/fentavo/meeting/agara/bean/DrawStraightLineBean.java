/*
 * Straight line from startDot to endDot, as board fractions.
 */
package com.fentavo.meeting.agara.bean;

public class DrawStraightLineBean extends WhiteBoardCommonBean {
    public StartDot startDot;
    public EndDot endDot;
}
