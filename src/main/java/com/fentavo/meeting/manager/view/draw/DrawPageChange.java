/*
 * Switches the whiteboard to a page index for a group. It sends a page-change message to the room,
 * then gives a separately built bean with the same fields to the local callback.
 */
package com.fentavo.meeting.manager.view.draw;

import com.fentavo.meeting.agara.bean.DrawPageChangeBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.manager.MeetingRoomManger;

public class DrawPageChange {

    public static void toPageIndex(int groupId,int pageIndex){

        DrawPageChangeBean bean = new DrawPageChangeBean();
        bean.groupId = groupId;
        bean.kind = "msg_drawing";
        bean.type = "drw_page_change";
        // The target page index travels in the id field; pageId is never set here.
        bean.id = pageIndex;
        MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);


        DrawPageChangeBean bean1 = new DrawPageChangeBean();
        bean1.groupId = groupId;
        bean1.kind = "msg_drawing";
        bean1.type = "drw_page_change";
        bean1.id = pageIndex;
        WhiteCallbackManager.getInstance().drw_page_change(bean1);
    }
}
