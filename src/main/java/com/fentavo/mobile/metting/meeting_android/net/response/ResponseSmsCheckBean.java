/*
 * Reply holder whose public validate flag is read directly, without a getter.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

/**
 * 校验验证码的返回
 */
public class ResponseSmsCheckBean {
    public boolean validate;
}
