/*
 * Join result bean holding RTM and RTC token strings, an integer user id, and a nested vendor name
 * and app id.
 */
package com.fentavo.meeting.agara.net.bean.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class JoinRoomResultBean extends JsonBean {
    public String rtm_token;
    public String rtc_token;
    public int user_id;
    public Vendor vendor;

    public class Vendor{
        public String name;
        public String app_id;
    }
}
