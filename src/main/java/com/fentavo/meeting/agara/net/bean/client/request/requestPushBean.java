/*
 * Request bean whose only field is the integer room id.
 */
package com.fentavo.meeting.agara.net.bean.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * {
 *   "room_id": {int},    // 房间id
 * }
 */
public class requestPushBean extends JsonBean {
    public int room_id;
}
