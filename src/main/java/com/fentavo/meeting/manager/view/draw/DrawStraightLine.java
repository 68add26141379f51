/*
 * Turns touch events into straight-line messages. A press creates a new bean with a fresh id, and
 * both ends start at the touch point as fractions of the view size. Moves and lifts move only the
 * end point, sending JSON to the room and updating the local whiteboard each time. The static bean
 * links calls, so a press must come first in each gesture.
 */
package com.fentavo.meeting.manager.view.draw;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.fentavo.meeting.agara.bean.DrawStraightLineBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.utils.UuidUtils;
import com.fentavo.meeting.manager.MeetingRoomManger;

public class DrawStraightLine {
    /**
     * The line in progress. It is changed in place after the press, so every update keeps one id
     * and start point.
     */
    public static DrawStraightLineBean bean;

    public static boolean onTouchEvent(String paintColor, int fontSize, int groupId, int pageId, float width, float height, MotionEvent event, PointF now) {
        DrawStraightLineBean.EndDot endDot = new DrawStraightLineBean.EndDot();
        DrawStraightLineBean.StartDot startDot = new DrawStraightLineBean.StartDot();

        final int action = event.getActionMasked();
        switch (action) {
            // A first-finger press falls through to the other-finger case, so both start a new
            // line.
            case MotionEvent.ACTION_DOWN: {
                // 第一个手指按下
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 其它手指按下
            }
            {
                bean = new DrawStraightLineBean();
                bean.id = UuidUtils.getUuid();
                bean.groupId = groupId;
                bean.finish = true;
                bean.kind = "msg_drawing";
                bean.lineColor = paintColor;
                bean.lineWidth = fontSize;
                bean.pageId = pageId;
                bean.time = System.currentTimeMillis();
                bean.type = "drw_straight_line";
                // For example, a touch at 300 in a height of 600 gives y 0.5; start and end match,
                // so the first line has zero length.
                startDot.x = now.x / width;
                startDot.y = now.y / height;
                bean.startDot = startDot;
                endDot.x = (now.x / width);
                endDot.y = (now.y / height);
                bean.endDot = endDot;
                MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
                WhiteCallbackManager.getInstance().drw_straight_line(bean);
            }
            break;

            case MotionEvent.ACTION_MOVE:
                // 按下状态
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                // 抬起
                bean.finish = false;
                // Each update uses a new end-dot object rather than changing the previous one.
                endDot = new DrawStraightLineBean.EndDot();
                endDot.x = now.x / width;
                endDot.y = now.y / height;
                bean.endDot = endDot;
                MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
                WhiteCallbackManager.getInstance().drw_straight_line(bean);
            }
            break;

        }
        return true;
    }
}
