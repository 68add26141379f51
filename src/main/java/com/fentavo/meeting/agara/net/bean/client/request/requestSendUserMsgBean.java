package com.fentavo.meeting.agara.net.bean.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * {
 *   "user_id": "{string}",    // 指定用户发送
 *   "category": {string},    // chat: 聊天
 *   "msg": {string},    // json包
 * }
 */
public class requestSendUserMsgBean extends JsonBean {
    /**
     * The field names match the JSON keys above, and user_id is sent as a string.
     */
    public String category;
    public String msg;
    public String user_id;
}
