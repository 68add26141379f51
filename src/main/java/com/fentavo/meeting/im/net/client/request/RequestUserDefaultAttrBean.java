/*
 * Holds a room id string, integer user and room ids, and a string-to-string attribute map that
 * keeps insertion order.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.LinkedHashMap;

public class RequestUserDefaultAttrBean extends JsonBean{

    public String room_id;

    public int lvb_user_id;
    public int lvb_room_id;

    public LinkedHashMap<String, String> attr;  // 默认用户属性，用户自定义

}
