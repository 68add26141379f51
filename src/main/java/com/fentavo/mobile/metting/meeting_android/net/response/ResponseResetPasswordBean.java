package com.fentavo.mobile.metting.meeting_android.net.response;

// 重置密码
public class ResponseResetPasswordBean {
}
