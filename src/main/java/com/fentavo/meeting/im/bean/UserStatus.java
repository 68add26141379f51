package com.fentavo.meeting.im.bean;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.Map;

/**
 * 用户状态
 */
public class UserStatus extends JsonBean {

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
     * 用户id
     */
    public String userId;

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
}
