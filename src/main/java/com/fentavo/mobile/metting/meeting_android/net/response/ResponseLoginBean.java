/*
 * Extends JsonBean with a private token exposed only through getToken; no method here assigns it,
 * so it stays null unless set from outside this class.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

import com.fentavo.meeting.agara.bean.JsonBean;

public class ResponseLoginBean extends JsonBean {

    private String token;

    public String getToken() {
        return token;
    }

}
