/*
 * Pairs a numeric code with a readable message, both set by the constructor.
 */
package com.fentavo.meeting.agara.bean;

/**
 * Failure handed to ResultCallBack.onFailure.
 */
public class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
