/*
 * Carries display data for one text-input row: an optional left label and its width, the hint, the
 * initial text, whether the divider line shows and whether spacing follows below. Each constructor
 * fills a different subset and leaves the rest at their field defaults.
 */
package com.fentavo.mobile.metting.meeting_android.bean.baseList;

public class EditTextBean {

    public String leftText = "";

    /**
     * Stays 0 unless the five-argument constructor sets it; no other constructor touches it.
     */
    public int leftTextWidth = 0;
    public String hintText = "";
    public String text = "";
    /**
     * Defaults to true, so the two-argument constructor keeps the line visible.
     */
    public boolean isLineShow = true;

    //是否加下面的间隙
    public boolean isBottomIntervalShow = false;

    public EditTextBean(String leftText, int leftTextWidth, String hintText, String text, boolean isLineShow) {
        this.leftText = leftText;
        this.leftTextWidth = leftTextWidth;
        this.hintText = hintText;
        this.text = text;
        this.isLineShow = isLineShow;
    }

    public EditTextBean(String hintText, String text) {
        this.hintText = hintText;
        this.text = text;
    }

    public EditTextBean(String hintText, String text, boolean isLineShow) {
        this.hintText = hintText;
        this.text = text;
        this.isLineShow = isLineShow;
    }

    public EditTextBean(String leftText, String hintText, String text, boolean isLineShow) {
        this.leftText = leftText;
        this.hintText = hintText;
        this.text = text;
        this.isLineShow = isLineShow;
    }

    public EditTextBean(String hintText, String text, boolean isLineShow, boolean isBottomIntervalShow) {
        this.hintText = hintText;
        this.text = text;
        this.isLineShow = isLineShow;
        this.isBottomIntervalShow = isBottomIntervalShow;
    }
}
