/*
 * Callback pair: a delete action with no arguments and an enter action that receives a string
 * value.
 */
package com.fentavo.mobile.metting.meeting_android.listener;

public interface HistoryOnClickListener {
    void delClick();

    void enterClick(String v);
}
