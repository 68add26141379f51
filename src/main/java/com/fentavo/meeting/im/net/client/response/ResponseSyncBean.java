package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.im.net.client.JsonBean;

public class ResponseSyncBean extends JsonBean{

    /**
     * room_id is an int here, while RequestSyncBean holds it as a String.
     */
    public int room_id;

}
