package com.fentavo.meeting.im.bean;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * 房间状态
 */
public class RoomStatus extends JsonBean {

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
     * 状态
     */
    public String Status;

    /**
     * 操作人员id
     */
    public int SenderId;
}
