/*
 * Online-users query for one room. It extends CommonBean directly and declares its own type, which
 * the constructor sets to inter_online_query.
 */
package com.fentavo.meeting.agara.bean.interactive;

import com.fentavo.meeting.agara.bean.CommonBean;

public class QueryRequestBean extends CommonBean {
    public QueryRequestBean() {
        this.kind = "msg_interactive";
        this.type = "inter_online_query";
    }

    public String type;
    public String roomId;
}
