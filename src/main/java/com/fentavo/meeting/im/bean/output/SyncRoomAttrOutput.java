/*
 * Result of a room-attribute sync as a JsonBean: an int room id, a HasMore flag, and attributes in
 * a LinkedHashMap that keeps insertion order. HasMore has no getter or setter, unlike RoomId and
 * Attrs, so it is reached only through its public field.
 */
package com.fentavo.meeting.im.bean.output;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.LinkedHashMap;

/**
 * 同步房间信息输出参数
 */
public class SyncRoomAttrOutput extends JsonBean {

    /**
     * 房间id
     */
    public int RoomId;

    /**
     * 是否还有更多
     */
    public boolean HasMore;

    /**
     * 属性列表
     */
    public LinkedHashMap<String, String> Attrs;

    public int getRoomId() {
        return RoomId;
    }

    public void setRoomId(int roomId) {
        RoomId = roomId;
    }

    public LinkedHashMap<String, String> getAttrs() {
        return Attrs;
    }

    public void setAttrs(LinkedHashMap<String, String> attrs) {
        Attrs = attrs;
    }
}
