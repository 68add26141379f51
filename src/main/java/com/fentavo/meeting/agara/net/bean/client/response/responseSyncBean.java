/*
 * Response bean carrying only an integer room id, the same shape as its request.
 */
package com.fentavo.meeting.agara.net.bean.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

/**
 * 与服务器同步状态
 */
public class responseSyncBean extends JsonBean {
    public int room_id;
}
