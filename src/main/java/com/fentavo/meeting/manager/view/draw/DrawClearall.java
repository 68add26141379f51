/*
 * Sends a clear-all message for one group and page to the room, then applies the same bean locally
 * through the whiteboard callback.
 */
package com.fentavo.meeting.manager.view.draw;

import com.fentavo.meeting.agara.bean.DrawClearAllBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.utils.UuidUtils;
import com.fentavo.meeting.manager.MeetingRoomManger;

public class DrawClearall {

    public static void clearAll(int groupId,int pageId){
        DrawClearAllBean bean = new DrawClearAllBean();
        // Each clear gets its own fresh id, unlike the page messages, which reuse the page number
        // as id.
        bean.id = UuidUtils.getUuid();
        bean.type = "drw_clearall";
        bean.kind = "msg_drawing";
        bean.groupId = groupId;
        bean.pageId = pageId;
        MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
        WhiteCallbackManager.getInstance().drw_clearall(bean);
    }
}
