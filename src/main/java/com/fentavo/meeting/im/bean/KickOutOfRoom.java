package com.fentavo.meeting.im.bean;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * 踢出房间推送消息
 */
public class KickOutOfRoom extends JsonBean {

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
     * 操作人员id
     */
    public int SenderId;

    /**
     * 被踢人员id
     */
    public int UserId;
}
