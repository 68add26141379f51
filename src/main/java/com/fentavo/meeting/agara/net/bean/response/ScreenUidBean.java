/*
 * Holds an integer user id and a token, which default to zero and to an empty string.
 */
package com.fentavo.meeting.agara.net.bean.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class ScreenUidBean extends JsonBean {

    public int user_id = 0;
    public String token = "";

}
