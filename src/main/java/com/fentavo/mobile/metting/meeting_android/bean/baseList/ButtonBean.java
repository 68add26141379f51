/*
 * Holds a button's label plus either an integer type, which stays 0 unless given, or a list of
 * EditText fields; no constructor sets both.
 */
package com.fentavo.mobile.metting.meeting_android.bean.baseList;

import android.widget.EditText;

import java.util.List;

public class ButtonBean {

    public String text = "";
    public int type = 0;
    public List<EditText> focusLinks;

    public ButtonBean(String text) {
        this.text = text;
    }

    public ButtonBean(String text, List<EditText> focusLinks) {
        this.text = text;
        this.focusLinks = focusLinks;
    }

    public ButtonBean(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
