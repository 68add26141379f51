package com.fentavo.meeting.im.net;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * A failed request's code and message, read from an error body or made from the envelope.
 */
public class ErrorBody extends JsonBean {
    private int code;
    private String message;

    public ErrorBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
