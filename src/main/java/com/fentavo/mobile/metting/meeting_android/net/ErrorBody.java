package com.fentavo.mobile.metting.meeting_android.net;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * Error reported to the callbacks: the server code and message, or -1 and a local message.
 */
public class ErrorBody extends JsonBean {

    private int code;
    private String message;

    public ErrorBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
