/*
 * Phone number for a code request, fixed at construction, with no setters or getters.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

/**
 * 发送验证码的请求body
 */
public class RequestSmsSendBean {

    private String country_code;
    private String mobile_number;

    public RequestSmsSendBean(String country_code, String mobile_number) {
        this.country_code = country_code;
        this.mobile_number = mobile_number;
    }
}
