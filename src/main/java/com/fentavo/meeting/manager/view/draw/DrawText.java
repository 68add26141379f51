/*
 * Places text with a single tap. On press it builds a text bean with a fresh id, the content, its
 * position, and the text box size, all as fractions of the view size. It then sends the bean to
 * the room and applies it locally. No state is kept between calls.
 */
package com.fentavo.meeting.manager.view.draw;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.fentavo.meeting.agara.bean.DrawTextBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.utils.UuidUtils;
import com.fentavo.meeting.manager.MeetingRoomManger;

public class DrawText {

    public static boolean onTouchEvent(String paintColor, int fontSize, int groupId, int pageId, float width, float height, String mText, float textSizeW, float textSizeH, MotionEvent event, PointF now) {
        final int action = event.getActionMasked();
        switch (action) {
            // The first-finger case falls through into this block, so any press places a text
            // item.
            case MotionEvent.ACTION_DOWN: {
                // 第一个手指按下
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 其它手指按下
                DrawTextBean.StartDot startDot = new DrawTextBean.StartDot();
                DrawTextBean bean = new DrawTextBean();
                bean.id = UuidUtils.getUuid();
                bean.groupId = groupId;
                bean.finish = true;
                bean.content = mText;
                bean.kind = "msg_drawing";
                bean.lineColor = paintColor;
                bean.lineWidth = fontSize;
                bean.type = "drw_text";
                bean.pageId = pageId;
                bean.time = System.currentTimeMillis();
                startDot.x = (now.x / width);
                startDot.y = (now.y / height );
                // The text box size is scaled like the position, for example 216 wide in 1080
                // gives 0.2.
                bean.textW = (textSizeW / width);
                bean.textH = (textSizeH / height);
                bean.startDot = startDot;
                MeetingRoomManger.instance().sendWhiteBoardMsg(bean.toJsonString(), null);
                WhiteCallbackManager.getInstance().drw_text(bean);
            }
            // Moves and lifts reach no case and do nothing, but the method still reports the event
            // as handled.
            break;

        }
        return true;
    }
}
