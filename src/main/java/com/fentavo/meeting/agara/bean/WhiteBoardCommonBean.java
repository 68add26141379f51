package com.fentavo.meeting.agara.bean;

/**
 * A drawn item on page pageId of group groupId, known by its id. Coordinates are fractions of
 * the board's width and height.
 */
public class WhiteBoardCommonBean extends DrawBean {
    public String id;
    public int groupId;
    public int pageId;
    public long time;
    public String lineColor;
    public int lineWidth;
    /**
     * True on the first message of an item, false on its updates.
     */
    public boolean finish;

    public static class StartDot {
        public float x;
        public float y;
    }

    public static class EndDot {
        public float x;
        public float y;
    }
}
