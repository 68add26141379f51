/*
 * Data holder whose only field, token, is read through its getter.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

/**
 * 验证码登录的返回: the new token.
 */
public class ResponseCodeLoginBean {

    private String token;

    public String getToken() {
        return token;
    }
}
