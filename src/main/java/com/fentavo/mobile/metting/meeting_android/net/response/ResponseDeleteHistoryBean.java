package com.fentavo.mobile.metting.meeting_android.net.response;

// 删除历史记录返回
public class ResponseDeleteHistoryBean {
}
