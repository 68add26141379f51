/*
 * Empty response bean; it declares no fields beyond what JsonBean provides.
 */
package com.fentavo.meeting.agara.net.bean.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class responseRoomAttrBean extends JsonBean {

}
