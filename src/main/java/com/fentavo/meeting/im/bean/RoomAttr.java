package com.fentavo.meeting.im.bean;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.Map;

/**
 * 房间属性
 */
public class RoomAttr extends JsonBean {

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
     * 房间属性
     */
    public Map<String, String> Attrs;

    /**
     * 操作人员id
     */
    public int SenderId;
}
