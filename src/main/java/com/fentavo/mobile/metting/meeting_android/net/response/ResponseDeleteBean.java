package com.fentavo.mobile.metting.meeting_android.net.response;

// 删除返回
public class ResponseDeleteBean {
}
