/*
 * Holds a message for one user: a target user id kept as a string, a category string and the
 * message text.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class RequestSendUserMsgBean extends JsonBean {

    //接收消息的用户ID
    public String target_user_id;
    // 用户自定义消息类型
    public String category;
    // 消息内容
    public String msg;

}
