package com.fentavo.mobile.metting.meeting_android.event;

import com.fentavo.meeting.im.bean.RoomAttr;

/**
 * A changed attribute: of the room (with its RoomAttr push) or of the user with the given id.
 */
public class RoomAttrUpdateEvent {

    private RoomAttr roomAttr;
    private int id;
    private String key;
    private String value;

    public RoomAttrUpdateEvent(RoomAttr roomAttr, String key, String value) {
        this.roomAttr = roomAttr;
        this.key = key;
        this.value = value;
    }

    public RoomAttrUpdateEvent(int id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public RoomAttr getRoomAttr() {
        return roomAttr;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
