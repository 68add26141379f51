/*
 * Login body with both fields set in the constructor. The setters are the only way to change them,
 * and there are no getters.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

/**
 * 密码登录的请求body. username is "<country code>-<mobile number>".
 */
public class RequestLoginBean {

    private String username;
    private String password;

    public RequestLoginBean(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
