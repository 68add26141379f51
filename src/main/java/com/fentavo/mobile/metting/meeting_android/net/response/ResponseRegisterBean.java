package com.fentavo.mobile.metting.meeting_android.net.response;

/**
 * 注册的返回: the new user's profile, the same fields as ResponseUserInfoBean.
 */
public class ResponseRegisterBean extends ResponseUserInfoBean {
}
