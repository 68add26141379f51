/*
 * Same callback shape as the history listener: an argument-free delete action and an enter action
 * that carries a string.
 */
package com.fentavo.mobile.metting.meeting_android.listener;

public interface PopClickListener {
    void delClick();

    void enterClick(String v);
}
