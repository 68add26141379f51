/*
 * Input for sending a message: receiver type and receiver id as ints, a category string and the
 * message content. Fields are public and are also reachable through plain getters and setters that
 * copy values in without checks. Unlike the push beans, it does not extend JsonBean.
 */
package com.fentavo.meeting.im.bean.input;

/**
 * 输入参数
 */
public class MessageInput {

    /**
     * 接收者类型
     */
    public int ReceiverType;

    /**
     * 接收者
     */
    public int ReceiverId;

    /**
     * 消息类型
     */
    public String Category;

    /**
     * 消息体
     */
    public String MessageContent;

    public int getReceiverType() {
        return ReceiverType;
    }

    public void setReceiverType(int receiverType) {
        ReceiverType = receiverType;
    }

    public int getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(int receiverId) {
        ReceiverId = receiverId;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }
}
