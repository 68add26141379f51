/*
 * A chat message bean whose constructor sets only the sender and the text.
 */
package com.fentavo.meeting.agara.bean;

/**
 * Chat message (kind msg_chat); type is chat_text_msg or system_text_msg.
 */
public class ChatBean extends CommonBean {
    public String type;
    public String id;
    public long time;
    public int userId;
    public String userName;
    public String userRole;
    public String content;

    /**
     * type, id and userRole stay null and time stays 0 until assigned.
     */
    public ChatBean(int userId, String userName, String content) {
        this.userId = userId;
        this.userName = userName;
        this.content = content;
    }
}
