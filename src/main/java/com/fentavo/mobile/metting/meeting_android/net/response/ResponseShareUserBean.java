package com.fentavo.mobile.metting.meeting_android.net.response;

public class ResponseShareUserBean {

    /**
     * user_id is a primitive int, so it reads 0 when never assigned.
     */
    public int user_id;
    public String rtc_token;
    public String app_id;
    public String app_provider;
}
