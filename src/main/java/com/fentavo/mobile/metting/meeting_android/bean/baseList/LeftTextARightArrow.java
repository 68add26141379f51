/*
 * Describes a list row with a left label, a right-hand text with an optional arrow, and an
 * arbitrary tag object for the caller. The getters and setters read and write the same public
 * fields that callers can also reach directly.
 */
package com.fentavo.mobile.metting.meeting_android.bean.baseList;

import com.fentavo.mobile.metting.meeting_android.R;

/**
 * 左边文本，右边是文本+箭头
 */
public class LeftTextARightArrow {
    public String leftText;
    public String rightText;
    public boolean isArrow = true;
    /**
     * Holds a color resource id, not a resolved color value, and stays black_26 until a setter
     * changes it.
     */
    public int rightColor = R.color.black_26;
    public boolean isLineShow = true;
    public Object tag;

    public LeftTextARightArrow(String leftText, String rightText, boolean isArrow, boolean isLineShow) {
        this.leftText = leftText;
        this.rightText = rightText;
        this.isArrow = isArrow;
        this.isLineShow = isLineShow;
    }

    /**
     * Leaves rightText null, so only the left label and the arrow and line flags are set.
     */
    public LeftTextARightArrow(String leftText, boolean isArrow, boolean isLineShow) {
        this.leftText = leftText;
        this.isArrow = isArrow;
        this.isLineShow = isLineShow;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public boolean isArrow() {
        return isArrow;
    }

    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }

    /**
     * Writes the same field as setRightColor, so the two setters are interchangeable.
     */
    public void setRightTextColor(int color) {
        this.rightColor = color;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
