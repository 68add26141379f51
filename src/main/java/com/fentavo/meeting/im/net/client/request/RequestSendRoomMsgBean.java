/*
 * Holds a room message: a room id string, integer sender and room ids, a category string and the
 * message text.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class RequestSendRoomMsgBean extends JsonBean {

    // 发送消息的房间ID，也即本房间的ID
    public String room_id;
    // 发送消息的用户的ID
    public int lvb_user_id;

    // 用户自定义消息类型
    public String category;
    // 消息内容
    public String msg;

    public int lvb_room_id;

}
