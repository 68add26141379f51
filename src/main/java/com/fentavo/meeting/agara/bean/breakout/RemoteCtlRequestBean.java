/*
 * Remote-control request payload made of a message type and the target user's id.
 */
package com.fentavo.meeting.agara.bean.breakout;

import com.fentavo.meeting.agara.bean.CommonBean;

public class RemoteCtlRequestBean  extends CommonBean {
    public String type;
    public int userId;
}
