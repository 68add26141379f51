/*
 * Four public string fields with no methods; start_at stays an unparsed string and is null until
 * assigned.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

public class ResponseJoinMeetingBean {

    public String app_id;
    public String rtc_token;
    public String app_provider;
    public String start_at;
}
