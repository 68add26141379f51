package com.fentavo.meeting.im.net.client.response;

/**
 * Envelope of the room REST replies: code 20000 means success, and data holds the payload.
 */
public class RtmResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
