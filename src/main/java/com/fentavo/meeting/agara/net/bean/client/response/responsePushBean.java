/*
 * Response bean whose only field is the integer room id.
 */
package com.fentavo.meeting.agara.net.bean.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class responsePushBean extends JsonBean {
    public int room_id;
}
