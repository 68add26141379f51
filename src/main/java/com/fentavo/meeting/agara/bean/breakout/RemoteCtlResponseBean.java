/*
 * Remote-control reply for one user, whose nested Resp is created with every instance and starts
 * with accept 0 and sys "Android".
 */
package com.fentavo.meeting.agara.bean.breakout;

import com.fentavo.meeting.agara.bean.CommonBean;

public class RemoteCtlResponseBean extends CommonBean {

    public String type;
    public int userId;
    public Resp resp = new Resp();

    public class Resp {
        int accept = 0;
        String sys = "Android";
    }
}
