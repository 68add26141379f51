/*
 * Announces a page for a group: it sends a page message to the room, then passes a second bean
 * with the same values to the local whiteboard callback.
 */
package com.fentavo.meeting.manager.view.draw;

import com.fentavo.meeting.agara.bean.DrawNewPageBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.manager.MeetingRoomManger;

public class DrawNewPage {
    public static void newPage(int groupId,int pageId){
        DrawNewPageBean bean = new DrawNewPageBean();
        bean.groupId = groupId;
        bean.kind = "msg_drawing";
        bean.type = "drw_page";
        // The page number is used as the message id.
        bean.id = pageId;
        MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);

        // Only this local copy also sets pageId; the sent bean leaves pageId at its default.
        DrawNewPageBean bean1 = new DrawNewPageBean();
        bean1.groupId = groupId;
        bean1.kind = "msg_drawing";
        bean1.type = "drw_page";
        bean1.id = pageId;
        bean1.pageId = pageId;
        WhiteCallbackManager.getInstance().drw_page(bean1);
    }
}
