/*
 * Wraps one token string, set once in the constructor.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

/**
 * 校验token的请求body
 */
public class RequestTokenBean {

    private String token;

    public RequestTokenBean(String token) {
        this.token = token;
    }
}
