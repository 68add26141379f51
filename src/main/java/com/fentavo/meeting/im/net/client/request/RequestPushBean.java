/*
 * Holds a room id string alongside an integer room id.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class RequestPushBean extends JsonBean{

    public String room_id;
    public int lvb_room_id;

}
