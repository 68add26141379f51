/*
 * Read-only holder of a user's profile that ResponseRegisterBean reuses by extending it; with no
 * setters in the class, each getter returns its field as the reply filled it, or null when it was
 * never set.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

/**
 * 用户信息
 */
public class ResponseUserInfoBean {

    private String id;
    private String nickname;
    private String mobile_number;
    private String country_code;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getAvatar() {
        return avatar;
    }
}
