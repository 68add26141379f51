/*
 * Turns touch events into freehand line messages. Each call builds a new bean holding only the
 * current point, normalized by view size. A stroke is tied together by the static id, which is set
 * on press and cleared on lift. A message is sent and applied locally only while that id is
 * non-empty, so a lift sends nothing, and a move before any press sends nothing.
 */
package com.fentavo.meeting.manager.view.draw;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.fentavo.meeting.agara.bean.DrawLineBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.utils.UuidUtils;
import com.fentavo.meeting.manager.MeetingRoomManger;

import java.util.ArrayList;

public class DrawLine {
    /**
     * Empty means no stroke in progress; the check at the end of onTouchEvent depends on this.
     */
    public static String id="";

    public static boolean onTouchEvent(String paintColor, int fontSize, int groupId, int pageId, float width, float height, MotionEvent event, PointF now) {
        ArrayList<DrawLineBean.Point> points = new ArrayList<DrawLineBean.Point>();
        DrawLineBean bean = new DrawLineBean();
        bean.groupId = groupId;
        bean.kind = "msg_drawing";
        bean.lineColor = paintColor;
        bean.lineWidth = fontSize;
        bean.pageId = pageId;
        bean.time = System.currentTimeMillis();
        bean.type = "drw_line";
        final int action = event.getActionMasked();

        switch (action) {
            // Both press cases fall through into the shared block below, so a second finger also
            // starts a new stroke id.
            case MotionEvent.ACTION_DOWN: {
                // 第一个手指按下
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 其它手指按下
            }
            {
                id = UuidUtils.getUuid();
                // The first point, for example 270 in a width of 1080, gives x 0.25.
                points.add(new DrawLineBean.Point(now.x / width, now.y / height));
                bean.points = points;
                bean.finish = true;
            }
            break;

            case MotionEvent.ACTION_MOVE:
                // 按下状态
            {
                // Each move message carries only the newest point, linked to its stroke through
                // the shared id.
                bean.finish = false;
                points.add(new DrawLineBean.Point(now.x / width, now.y / height));
                bean.points = points;
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // 抬起
            {
                // Clearing the id before the send check means the lift event itself produces no
                // message and ends the stroke.
                id="";
            }
            break;
        }
        if (!TextUtils.isEmpty(id)){
            bean.id = id;
            MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
            WhiteCallbackManager.getInstance().drw_line(bean);
        }
        return true;
    }
}
