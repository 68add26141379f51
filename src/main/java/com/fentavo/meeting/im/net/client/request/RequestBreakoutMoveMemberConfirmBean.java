/*
 * Holds a room id string and an integer breakout id, both public and unset by default.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class RequestBreakoutMoveMemberConfirmBean extends JsonBean{

    public String room_id;
    public int breakout_id;

}
