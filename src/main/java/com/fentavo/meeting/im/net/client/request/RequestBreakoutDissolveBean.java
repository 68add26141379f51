/*
 * Holds a single room id string, set through the only constructor.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class RequestBreakoutDissolveBean extends JsonBean{

    public String room_id;

    public RequestBreakoutDissolveBean(String room_id){
        this.room_id = room_id;
    }

}
