package com.fentavo.mobile.metting.meeting_android.bean;

import java.util.ArrayList;

/**
 * One day's group heading in a meeting list, holding that day's meetings. isModify and isSelect
 * are list state flags and start false.
 */
public class RoomTitle {

    private int year;
    private int month;
    private int day;
    private ArrayList<RoomChild> children = new ArrayList<>();
    private boolean isModify;
    private boolean isSelect;

    public RoomTitle(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public ArrayList<RoomChild> getChildren() {
        return children;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
