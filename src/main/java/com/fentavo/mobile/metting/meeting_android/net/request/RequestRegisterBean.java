/*
 * Registration body built empty and filled through its setters. Any field never set stays null.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

/**
 * 注册的请求body
 */
public class RequestRegisterBean {

    private String nickname;
    private String password;
    private String email;
    /**
     * Country code and number go as separate fields here, unlike the login username, which joins
     * them.
     */
    private String country_code;
    private String mobile_number;
    private String sms_code;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }
}
