package com.fentavo.mobile.metting.meeting_android.net.response;

/**
 * 发送验证码的返回. status is "success" when sent; message then carries the code.
 */
public class ResponseSmsSendBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
