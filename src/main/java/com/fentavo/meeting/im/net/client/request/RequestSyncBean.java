/*
 * Holds a room id string and an integer room id, both private and set only through the
 * constructor.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class RequestSyncBean extends JsonBean{

    private String room_id;
    private int lvb_room_id;

    public RequestSyncBean(String room_id, int lvb_room_id){
        this.room_id = room_id;
        this.lvb_room_id = lvb_room_id;
    }
}
