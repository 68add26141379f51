package com.fentavo.meeting.agara.net.bean.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.LinkedHashMap;

/**
 * {
 *   "room_id": {int},    // 房间id
 *   "attr": {object},    // 需要修改的集合
 *    "user_id": "{string}",    // 修改的用户属性
 * }
 */
public class requestUserAttrBean extends JsonBean {
    /**
     * room_id is an int, while user_id is a string. The attributes in attr keep their insertion
     * order.
     */
    public int room_id;
    public LinkedHashMap attr;
    public String user_id;
}
