/*
 * Holds a room id string and an integer breakout id.
 */
package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class ResponseBreakoutMoveMemberConfirmBean extends JsonBean{

    public String room_id;
    public int breakout_id;

}
