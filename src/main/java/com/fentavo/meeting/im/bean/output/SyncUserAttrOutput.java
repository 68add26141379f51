/*
 * Result of a user-attribute sync as a JsonBean: the room id as a string, a list of per-user
 * attribute entries, and a HasMore flag. Every field has a plain getter and setter, and the
 * setters store the given value without copying or checks.
 */
package com.fentavo.meeting.im.bean.output;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.ArrayList;

/**
 * 同步用户信息输出参数
 */
public class SyncUserAttrOutput extends JsonBean {

    /**
     * 房间id
     */
    public String RoomId;

    /**
     * 属性列表
     */
    public ArrayList<UserAttrs> AttrsList;

    /**
     * 是否还有更多
     */
    public boolean HasMore;

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public ArrayList<UserAttrs> getAttrsList() {
        return AttrsList;
    }

    public void setAttrsList(ArrayList<UserAttrs> attrsList) {
        AttrsList = attrsList;
    }

    public boolean isHasMore() {
        return HasMore;
    }

    public void setHasMore(boolean hasMore) {
        HasMore = hasMore;
    }
}
