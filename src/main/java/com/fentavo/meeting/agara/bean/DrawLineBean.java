package com.fentavo.meeting.agara.bean;

import java.util.ArrayList;

/**
 * One chunk of a free-hand stroke; the chunks of a stroke share its id.
 */
public class DrawLineBean extends WhiteBoardCommonBean {
    public ArrayList<Point> points;

    public static class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
