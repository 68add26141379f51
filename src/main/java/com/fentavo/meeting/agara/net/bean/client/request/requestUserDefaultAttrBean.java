/*
 * Request bean pairing a room id with a raw LinkedHashMap of attributes; it has the same fields as
 * requestRoomAttrBean.
 */
package com.fentavo.meeting.agara.net.bean.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.LinkedHashMap;

/**
 * {
 *   "room_id": {int},    // 房间id
 *   "attr": {object},    // 需要修改的集合
 * }
 */
public class requestUserDefaultAttrBean extends JsonBean {
    public int room_id;
    public LinkedHashMap attr;

}
