package com.fentavo.mobile.metting.meeting_android.bean;

/**
 * Connection details for a sub-room. The int ids read 0 when unset.
 */
public class SubRoom {
    public String app_id;            //  声网 appId
    public String app_provider;      // 服务提供商
    public String rtc_token;         // 声网token rtc_token
    public int user_id;               // user_id（连麦用户信息）
    public int room_id =0;                // room_id（房间号）
}
