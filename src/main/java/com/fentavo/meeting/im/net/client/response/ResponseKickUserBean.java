/*
 * Declares no fields; everything it has comes from JsonBean.
 */
package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class ResponseKickUserBean extends JsonBean{
}
