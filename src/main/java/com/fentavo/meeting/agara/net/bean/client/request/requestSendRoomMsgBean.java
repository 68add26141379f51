package com.fentavo.meeting.agara.net.bean.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * {
 *   "room_id": {int},    // 房间id
 *   "category": {string},    // chat: 聊天
 *   "msg": {string},    // json包
 * }
 */
public class requestSendRoomMsgBean extends JsonBean {
    /**
     * The field names match the JSON keys shown above, so renaming a field changes the request
     * body.
     */
    public int room_id;
    public String category;
    public String msg;
}
