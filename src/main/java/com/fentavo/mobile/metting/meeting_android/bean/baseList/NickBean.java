/*
 * Wraps a single text value, which is empty until the constructor overwrites it.
 */
package com.fentavo.mobile.metting.meeting_android.bean.baseList;

public class NickBean {

    public String text = "";

    public NickBean(String text) {
        this.text = text;
    }

}
