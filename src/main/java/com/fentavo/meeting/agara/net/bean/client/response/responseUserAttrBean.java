/*
 * Response bean holding a room id, a user id and a raw, insertion-ordered attribute map.
 */
package com.fentavo.meeting.agara.net.bean.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.LinkedHashMap;

public class responseUserAttrBean extends JsonBean {
    public int room_id;
    public LinkedHashMap attr;
    public String user_id;

}
