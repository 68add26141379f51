/*
 * Result bean with one message string, which defaults to empty rather than null.
 */
package com.fentavo.meeting.agara.net.bean.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class AuthResultBean extends JsonBean {

    public String message = "";

}
