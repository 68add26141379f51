/*
 * Holds a room id string and a list of integer user ids.
 */
package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.ArrayList;

public class ResponseBreakoutBackHomeBean extends JsonBean{

    public String room_id;
    public ArrayList<Integer> users;

    /**
     * Starts users as an empty list rather than null.
     */
    public ResponseBreakoutBackHomeBean() {
        users = new ArrayList<Integer>();
    }

}
