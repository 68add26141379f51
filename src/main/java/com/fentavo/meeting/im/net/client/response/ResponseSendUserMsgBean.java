/*
 * Holds a single status string and nothing else.
 */
package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class ResponseSendUserMsgBean extends JsonBean {

    public String status;
}
