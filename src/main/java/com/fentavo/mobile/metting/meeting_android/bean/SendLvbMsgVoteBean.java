package com.fentavo.mobile.metting.meeting_android.bean;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.Map;

/**
 * Custom control signal sent to the room (votes, reactions): kind "msg_control", type
 * "ctl_custom_signal", subType naming the signal, data its arguments.
 */
public class SendLvbMsgVoteBean extends JsonBean {

    private String kind;
    private String type;
    private String subType;
    private Map<Object, Object> data;

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setData(Map<Object, Object> data) {
        this.data = data;
    }
}
