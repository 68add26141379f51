/*
 * Request bean carrying only an integer room id, shaped like requestPushBean.
 */
package com.fentavo.meeting.agara.net.bean.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class requestSyncBean extends JsonBean {
    public int room_id;
}
