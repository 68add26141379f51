/*
 * Holds one field, a room id typed as an integer.
 */
package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class ResponseBreakoutDissolveBean extends JsonBean{

    public int room_id;

}
