/*
 * Holds a row's left label, toggle state, optional tip and divider flag, and lets a caller attach
 * a Listener through the getter and setter.
 */
package com.fentavo.mobile.metting.meeting_android.bean.baseList;

/**
 * 左边文本，右边toggleButton
 */
public class LeftTextToggleButton {

    public String leftText;
    public boolean btnStatus;
    public String tip;
    public boolean isLineShow = true;//分割线
    /**
     * Package-private and null until setListener runs, so a caller must check it before calling
     * onToggle.
     */
    Listener listener;

    public LeftTextToggleButton(String leftText, boolean btnStatus) {
        this.leftText = leftText;
        this.btnStatus = btnStatus;
    }

    public LeftTextToggleButton(String leftText, boolean btnStatus, boolean isLineShow) {
        this.leftText = leftText;
        this.btnStatus = btnStatus;
        this.isLineShow = isLineShow;
    }

    public interface Listener {
        /**
         * onToggle
         *
         * @param isOn whether is on
         */
        void onToggle(boolean isOn);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
