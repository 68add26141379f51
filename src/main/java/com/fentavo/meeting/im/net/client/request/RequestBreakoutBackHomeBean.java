/*
 * Holds a room id string and a list of integer user ids.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.ArrayList;

public class RequestBreakoutBackHomeBean extends JsonBean{

    public String room_id;
    public ArrayList<Integer> users;

    /**
     * Starts users as an empty list so callers can add ids without a null check.
     */
    public RequestBreakoutBackHomeBean() {
        users = new ArrayList<Integer>();
    }

}
