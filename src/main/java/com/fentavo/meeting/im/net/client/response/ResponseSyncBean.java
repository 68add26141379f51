/*
 * Holds a single integer room id and nothing else.
 */
package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class ResponseSyncBean extends JsonBean{

    public int room_id;

}
