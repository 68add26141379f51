package com.fentavo.mobile.metting.meeting_android.bean;

/**
 * One chat line. id is the sender's user id, nike the shown name, recvType 1 for a private and 2
 * for a room message, time in milliseconds.
 */
public class ChatMessage {

    private String id;
    private String nike;
    private String message;
    private int recvType;
    private long time;

    public ChatMessage(String id, String nike, String message, int recvType, long time) {
        this.id = id;
        this.nike = nike;
        this.message = message;
        this.recvType = recvType;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getNike() {
        return nike;
    }

    public String getMessage() {
        return message;
    }

    public int getRecvType() {
        return recvType;
    }

    public long getTime() {
        return time;
    }
}
