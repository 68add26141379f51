/*
 * Receives whiteboard events, with one callback per drawing message. The events are new page, page
 * change, text, freehand line, straight line, rectangle, circle, clear all, revoke and a full
 * whiteboard update, each delivered as its own bean type.
 */
package com.fentavo.meeting.agara.listener;

import com.fentavo.meeting.agara.bean.DrawCircleBean;
import com.fentavo.meeting.agara.bean.DrawClearAllBean;
import com.fentavo.meeting.agara.bean.DrawLineBean;
import com.fentavo.meeting.agara.bean.DrawNewPageBean;
import com.fentavo.meeting.agara.bean.DrawPageChangeBean;
import com.fentavo.meeting.agara.bean.DrawRectBean;
import com.fentavo.meeting.agara.bean.DrawRevokeBean;
import com.fentavo.meeting.agara.bean.DrawStraightLineBean;
import com.fentavo.meeting.agara.bean.DrawTextBean;
import com.fentavo.meeting.agara.bean.UpdateWhiteBoardBean;

public interface RtmWhiteBoardListener {
    void drw_page(DrawNewPageBean pageBean);

    void drw_page_change(DrawPageChangeBean pageChangeBean);
    void drw_text(DrawTextBean textBean);

    void drw_line(DrawLineBean lineBean);

    void drw_straight_line(DrawStraightLineBean straightLineBean);

    void drw_rect(DrawRectBean rectBean);

    /**
     * The round shape arrives as a DrawCircleBean.
     */
    void drw_round(DrawCircleBean roundBean);

    void drw_clearall(DrawClearAllBean clearAllBean);

    void drw_revoke(DrawRevokeBean drawRevokeBean);

    void upd_whiteboard(UpdateWhiteBoardBean whiteBoardBean);


    /**
     * This callback carries a user id and a mute flag for another user's whiteboard access instead
     * of a drawing bean.
     */
    void onOtherUserMuteWb(int userId, boolean mute);
}
