package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.im.net.client.JsonBean;

public class ResponseUserDefaultAttrBean extends JsonBean{

    /**
     * Null until a value is assigned.
     */
    public String status;
}
