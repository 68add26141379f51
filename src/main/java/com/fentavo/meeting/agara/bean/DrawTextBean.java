package com.fentavo.meeting.agara.bean;

/**
 * Text at startDot; textW and textH are the box size as fractions of the board.
 */
public class DrawTextBean extends WhiteBoardCommonBean {
    public String content;
    public float textW;
    public float textH;
    public StartDot startDot;
}
