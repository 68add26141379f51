/*
 * Pairs a name with a room id for one entry of input history.
 */
package com.fentavo.mobile.metting.meeting_android.bean.history;

public class InputHistoryBean {
    public String name;
    public String roomId;

    public InputHistoryBean(String name, String roomId) {
        this.name = name;
        this.roomId = roomId;
    }
}
