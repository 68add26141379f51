/*
 * Sends a delete message for one earlier drawing, named by targetId, on a group page, and then
 * applies the same bean locally.
 */
package com.fentavo.meeting.manager.view.draw;

import com.fentavo.meeting.agara.bean.DrawRevokeBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.utils.UuidUtils;
import com.fentavo.meeting.manager.MeetingRoomManger;

public class DrawRevoke {
    public static void revoke(int groupId,int index,String targetId){
        DrawRevokeBean bean = new DrawRevokeBean();
        bean.finish = true;
        bean.groupId = groupId;
        bean.kind = "msg_drawing";
        // The delete message gets its own fresh id, while the shape to remove goes in targetId.
        bean.id = UuidUtils.getUuid();
        bean.targetId=targetId;
        // The index parameter is stored as the page id.
        bean.pageId = index;
        bean.type = "drw_delete";
        MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);

        WhiteCallbackManager.getInstance().drw_revoke(bean);
    }
}
