/*
 * Carries a pushed user-attribute notice as a JsonBean: message type, category, room id, the
 * affected user id as a string, an attribute map, a status and the sender's int id. Fields are
 * public and the getters only return them, with no setters or defaults, so unset fields read as
 * null or 0.
 */
package com.fentavo.meeting.im.bean;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.Map;

/**
 * 用户属性
 */
public class UserAttr extends JsonBean {

    /**
     * 推送类型
     */
    public String MsgType;

    /**
     * 消息类型
     */
    public String Category;

    /**
     * 房间id
     */
    public String RoomId;

    /**
     * 人员id
     */
    public String UserId;

    /**
     * 属性列表
     */
    public Map<String, String> Attrs;

    /**
     * 状态
     */
    public String Status;

    /**
     * 操作人员id
     */
    public int SenderId;

    public String getMsgType() {
        return MsgType;
    }

    public String getCategory() {
        return Category;
    }

    public String getRoomId() {
        return RoomId;
    }

    public String getUserId() {
        return UserId;
    }

    public Map<String, String> getAttrs() {
        return Attrs;
    }

    public int getSenderId() {
        return SenderId;
    }

    public String getStatus() {
        return Status;
    }
}
