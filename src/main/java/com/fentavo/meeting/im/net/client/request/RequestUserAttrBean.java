/*
 * Holds a room id string, integer sender, room and target user ids, and an attribute map declared
 * as a raw LinkedHashMap, which keeps insertion order.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.LinkedHashMap;

public class RequestUserAttrBean extends JsonBean{


    public String room_id;

    // 发送用户属性的用户的ID
    public int lvb_user_id;
    public int lvb_room_id;

    public int target_user_id;


    // 用户属性，用户自定义
    public LinkedHashMap attr;

}
