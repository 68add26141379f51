/*
 * Turns touch events into circle messages for the shared whiteboard. A press starts a new circle
 * with a fresh id, and each move or lift updates its end point. Every event serializes the bean to
 * JSON, sends it through the meeting room manager, and then hands the same bean to the local
 * whiteboard callback. State lives in static fields across calls, so a press must come first in
 * each gesture; a move or lift with no earlier press finds bean null.
 */
package com.fentavo.meeting.manager.view.draw;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.fentavo.meeting.agara.bean.DrawCircleBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.utils.UuidUtils;
import com.fentavo.meeting.manager.MeetingRoomManger;

public class DrawCircle {
    /**
     * Raw pixel position of the press, kept so that every later update can rebuild the start point
     * from it.
     */
    public static float downX;
    public static float downY;
    /**
     * The circle being drawn. It is replaced on each press and changed in place by moves and
     * lifts, so all updates keep the press's id.
     */
    public static DrawCircleBean bean;

    public static boolean onTouchEvent(String paintColor, int fontSize, int groupId, int pageId, float width, float height, MotionEvent event, PointF now) {
        DrawCircleBean.StartDot startDot = new DrawCircleBean.StartDot();
        DrawCircleBean.EndDot endDot = new DrawCircleBean.EndDot();
        final int action = event.getActionMasked();
        float moveX;
        float moveY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                downX = event.getX();
                downY = event.getY();
                bean = new DrawCircleBean();
                bean.id = UuidUtils.getUuid();
                bean.groupId = groupId;
                // The press message carries finish true, and every later update sets it to false.
                bean.finish = true;
                bean.kind = "msg_drawing";
                bean.lineColor = paintColor;
                bean.lineWidth = fontSize;
                bean.pageId = pageId;
                bean.time = System.currentTimeMillis();
                bean.type = "drw_round";
                // Coordinates are fractions of the view size: x 540 in a width of 1080 gives 0.5.
                // On press both dots are equal, so the circle starts with zero size.
                startDot.x = now.x / width;
                startDot.y = now.y / height;
                endDot.x = now.x / width;
                endDot.y = now.y / height;
                bean.endDot = endDot;
                bean.startDot = startDot;
                MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
                WhiteCallbackManager.getInstance().drw_round(bean);
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                moveX = (now.x);
                moveY = (now.y);
                float dx = Math.abs(moveX - downX);
                float dy = Math.abs(moveY - downY);
                bean.finish = false;
                // The start comes from the stored press position, not from now, so the circle
                // stays anchored where the finger went down while the end follows the finger.
                startDot.x = downX / width;
                startDot.y = downY / height;
                bean.startDot = startDot;
                endDot.x = (moveX / width);
                endDot.y = (moveY / height);
                bean.endDot = endDot;
                MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
                WhiteCallbackManager.getInstance().drw_round(bean);
                break;
            }
        }
        return true;
    }
}
