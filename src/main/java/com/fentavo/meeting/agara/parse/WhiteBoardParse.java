/*
 * Routes whiteboard drawing messages by type to WhiteCallbackManager. parse_msg_drawing switches
 * on the routing bean's type, reparses the full serverJson into the matching shape bean, and calls
 * the corresponding drw_ method. Unlike ControlParse and ChatParse, it does not post to a handler,
 * so parsing and callbacks run synchronously on whichever thread calls it.
 */
package com.fentavo.meeting.agara.parse;

import androidx.annotation.StringDef;

import com.fentavo.meeting.agara.bean.DrawBean;
import com.fentavo.meeting.agara.bean.DrawCircleBean;
import com.fentavo.meeting.agara.bean.DrawClearAllBean;
import com.fentavo.meeting.agara.bean.DrawLineBean;
import com.fentavo.meeting.agara.bean.DrawNewPageBean;
import com.fentavo.meeting.agara.bean.DrawPageChangeBean;
import com.fentavo.meeting.agara.bean.DrawRectBean;
import com.fentavo.meeting.agara.bean.DrawRevokeBean;
import com.fentavo.meeting.agara.bean.DrawStraightLineBean;
import com.fentavo.meeting.agara.bean.DrawTextBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WhiteBoardParse {

    /**
     * bean supplies only the type, and each case builds its own bean from serverJson, so fields
     * that the routing bean lacks are still delivered. For example, type drw_rect parses
     * serverJson as a DrawRectBean and calls drw_rect on the caller's thread.
     */
    public static void parse_msg_drawing(final DrawBean bean, final String serverJson) {
        // A null bean.type throws NullPointerException, as with any switch on a String.
        switch (bean.type) {
            //////////////////////////////////////白板相关///////////////////////////////////////////////////
            case DRAW_TYPE.DRW_LINE:
                DrawLineBean drawLineBean = DrawLineBean.fromJson(serverJson, DrawLineBean.class);
                WhiteCallbackManager.getInstance().drw_line(drawLineBean);
                break;
            case DRAW_TYPE.DRW_STRAIGHT_LINE:
                DrawStraightLineBean drawStraightLineBean = DrawStraightLineBean.fromJson(serverJson, DrawStraightLineBean.class);
                WhiteCallbackManager.getInstance().drw_straight_line(drawStraightLineBean);
                break;
            case DRAW_TYPE.DRW_RECT:
                DrawRectBean drawRectBean = DrawRectBean.fromJson(serverJson, DrawRectBean.class);
                WhiteCallbackManager.getInstance().drw_rect(drawRectBean);
                break;
            // The drw_round type is parsed as a DrawCircleBean and delivered to drw_round.
            case DRAW_TYPE.DRW_ROUND:
                DrawCircleBean drawCircleBean = DrawCircleBean.fromJson(serverJson, DrawCircleBean.class);
                WhiteCallbackManager.getInstance().drw_round(drawCircleBean);
                break;
            case DRAW_TYPE.DRW_TEXT:
                DrawTextBean drawTextBean = DrawTextBean.fromJson(serverJson, DrawTextBean.class);
                WhiteCallbackManager.getInstance().drw_text(drawTextBean);
                break;
            case DRAW_TYPE.DRW_CLEARALL:
                DrawClearAllBean drawClearAllBean = DrawClearAllBean.fromJson(serverJson, DrawClearAllBean.class);
                WhiteCallbackManager.getInstance().drw_clearall(drawClearAllBean);
                break;
            // Messages of type drw_delete are parsed as a DrawRevokeBean and delivered to
            // drw_revoke.
            case DRAW_TYPE.DRW_DELETE:
                DrawRevokeBean drawRevokeBean = DrawRevokeBean.fromJson(serverJson, DrawRevokeBean.class);
                WhiteCallbackManager.getInstance().drw_revoke(drawRevokeBean);
                break;
            // drw_page and drw_page_change use separate beans and callbacks: DrawNewPageBean goes
            // to drw_page, and DrawPageChangeBean goes to drw_page_change.
            case DRAW_TYPE.DRW_PAGE:
                DrawNewPageBean drawNewPageBean = DrawNewPageBean.fromJson(serverJson, DrawNewPageBean.class);
                WhiteCallbackManager.getInstance().drw_page(drawNewPageBean);
                break;
            case DRAW_TYPE.DRW_PAGE_CHANGE:
                DrawPageChangeBean drawPageChangeBean = DrawPageChangeBean.fromJson(serverJson, DrawPageChangeBean.class);
                WhiteCallbackManager.getInstance().drw_page_change(drawPageChangeBean);
                break;
            // Any type without a case is ignored: nothing is parsed and no callback runs.
            default:
                break;
        }

    }

    /**
     * Source-retention StringDef listing the draw type strings. Lint uses it, but at runtime
     * parse_msg_drawing compares only the plain String values in the switch above.
     */
    @StringDef({
            DRAW_TYPE.DRW_LINE,
            DRAW_TYPE.DRW_STRAIGHT_LINE,
            DRAW_TYPE.DRW_RECT,
            DRAW_TYPE.DRW_ROUND,
            DRAW_TYPE.DRW_TEXT,
            DRAW_TYPE.DRW_CLEARALL,
            DRAW_TYPE.DRW_REVOKE,
            DRAW_TYPE.DRW_DELETE,
            DRAW_TYPE.DRW_PAGE,
            DRAW_TYPE.DRW_PAGE_CHANGE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DRAW_TYPE {
        String DRW_LINE = "drw_line";         //线条
        String DRW_STRAIGHT_LINE = "drw_straight_line";         //线条

        /**
         * 新建文档页 第一页
         */
        String DRW_PAGE = "drw_page"; //当前文档的第一页，同步其他端第一页

        String DRW_RECT = "drw_rect";         //矩形
        String DRW_ROUND = "drw_round";         //圆
        String DRW_TEXT = "drw_text";         //文字
        String DRW_CLEARALL = "drw_clearall";         //清空全部
        String DRW_REVOKE = "drw_revoke";         //撤销
        String DRW_DELETE = "drw_delete";         //删除


        String DRW_PAGE_CHANGE = "drw_page_change";         //翻页同步

    }
}
