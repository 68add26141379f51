/*
 * Holds a room id string plus integer user and room ids, all public.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class RequestKickUserBean extends JsonBean{

    public String room_id;
    public int lvb_user_id;
    public int lvb_room_id;

}
