/*
 * Describes one online signalling message as a JsonBean: a category string, a message body, and
 * integer ids for the sender, the receiver type and the receiver. Fields are private with
 * capitalised names and are reached through plain getters and setters. The setters assign without
 * checks, so a null category or message and zero ids pass through unchanged.
 */
package com.fentavo.meeting.im.bean;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * 发送在线信令请求时，用来描述信令的实体类
 */
public class CustomMsg extends JsonBean {

    /**
     * 自定义的分类
     */
    private String Category;

    /**
     * 消息体
     */
    private String Message;

    /**
     * 发送者id
     */
    private int SenderId;

    /**
     * 接收者类型
     */
    private int RecvType;

    /**
     * 接收者id
     */
    private int RecvId;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getSenderId() {
        return SenderId;
    }

    public void setSenderId(int senderId) {
        SenderId = senderId;
    }

    public int getRecvType() {
        return RecvType;
    }

    public void setRecvType(int recvType) {
        RecvType = recvType;
    }

    public int getRecvId() {
        return RecvId;
    }

    public void setRecvId(int recvId) {
        RecvId = recvId;
    }
}
