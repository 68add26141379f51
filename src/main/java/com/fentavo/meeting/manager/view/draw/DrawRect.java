/*
 * Turns touch events into rectangle messages. A press creates a new bean with a fresh id, and
 * start and end are both set to the touch point. Moves and lifts replace only the end point. Each
 * event sends JSON to the room and then updates the local whiteboard. The static bean carries the
 * shape between calls, so a press must come before any move or lift.
 */
package com.fentavo.meeting.manager.view.draw;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.fentavo.meeting.agara.bean.DrawRectBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.utils.UuidUtils;
import com.fentavo.meeting.manager.MeetingRoomManger;

public class DrawRect {
    /**
     * The rectangle in progress. Later events change it in place, so its id and start point stay
     * those of the press.
     */
    public static DrawRectBean bean;

    public static boolean onTouchEvent(String paintColor, int fontSize, int groupId, int pageId, float width, float height, MotionEvent event, PointF now) {
        DrawRectBean.EndDot endDot = new DrawRectBean.EndDot();
        DrawRectBean.StartDot startDot = new DrawRectBean.StartDot();

        final int action = event.getActionMasked();
        switch (action) {
            // Both press cases fall through into the unlabeled block, so every press starts a new
            // rectangle.
            case MotionEvent.ACTION_DOWN: {
                // 第一个手指按下
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 其它手指按下
            }
            {
                bean = new DrawRectBean();
                bean.id = UuidUtils.getUuid();
                bean.groupId = groupId;
                bean.finish = true;
                bean.kind = "msg_drawing";
                bean.lineColor = paintColor;
                bean.lineWidth = fontSize;
                bean.pageId = pageId;
                bean.time = System.currentTimeMillis();
                bean.type = "drw_rect";
                // Start and end are the same fraction of the view size, for example 0.5 and 0.5,
                // so the first message is a zero-size rectangle.
                startDot.x = now.x / width;
                startDot.y = now.y / height;
                bean.startDot = startDot;
                endDot.x = (now.x / width);
                endDot.y = (now.y / height);
                bean.endDot = endDot;
                MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
                WhiteCallbackManager.getInstance().drw_rect(bean);
            }
            break;

            case MotionEvent.ACTION_MOVE:
                // 按下状态
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                // 抬起
                bean.finish = false;
                // A new end-dot object replaces the old one instead of changing it.
                endDot = new DrawRectBean.EndDot();
                endDot.x = now.x / width;
                endDot.y = now.y / height;
                bean.endDot = endDot;
                MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
                WhiteCallbackManager.getInstance().drw_rect(bean);
            }
            break;

        }
        return true;
    }
}
