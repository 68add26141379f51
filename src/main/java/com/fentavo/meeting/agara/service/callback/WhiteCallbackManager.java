/*
 * Distributes whiteboard drawing operations to every registered whiteboard listener: freehand and
 * straight lines, rectangles, circles, text, clear-all, undo, new pages, page switches, full board
 * updates and per-user whiteboard muting. A lazily created shared instance holds the listener
 * list. Each callback is forwarded unchanged to each listener in registration order, so all
 * listeners receive the very same bean instance. The class keeps no drawing state of its own.
 */
package com.fentavo.meeting.agara.service.callback;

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
import com.fentavo.meeting.agara.listener.RtmWhiteBoardListener;

import java.util.ArrayList;
import java.util.List;

public class WhiteCallbackManager implements RtmWhiteBoardListener {
    /**
     * volatile so that the double-checked creation in getInstance never exposes a partly
     * constructed instance.
     */
    private static volatile WhiteCallbackManager observerManager;
    private List<RtmWhiteBoardListener> list ;

    /**
     * The constructor is public, so an instance built directly has its own listener list,
     * independent of the one returned by getInstance.
     */
    public WhiteCallbackManager(){
        list = new ArrayList<>();
    }

    public static WhiteCallbackManager getInstance(){
        if (observerManager == null){
            synchronized(WhiteCallbackManager.class){
                if(observerManager == null){
                    observerManager = new WhiteCallbackManager();
                }
            }
        }
        return observerManager;
    }

    /**
     * Duplicates are allowed; a listener added twice draws each operation twice.
     */
    public void register(RtmWhiteBoardListener whiteBoardListener){
        list.add(whiteBoardListener);
    }

    /**
     * Uses equals to find the entry and removes only the first match; unknown listeners are
     * ignored.
     */
    public void unRegister(RtmWhiteBoardListener whiteBoardListener){
        if(list.contains(whiteBoardListener)){
            list.remove(whiteBoardListener);
        }
    }

    /**
     * Empties the list, so later drawing events go nowhere until listeners register again.
     */
    public void removeAllRegister(){
        list.clear();
    }

    @Override
    public void drw_line(DrawLineBean bean) {
        // The size is reread on every pass, so a listener registered during dispatch is called for
        // this same event.
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_line(bean);
        }
    }

    @Override
    public void drw_straight_line(DrawStraightLineBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_straight_line(bean);
        }
    }

    @Override
    public void drw_rect(DrawRectBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_rect(bean);
        }
    }

    @Override
    public void drw_round(DrawCircleBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_round(bean);
        }
    }

    @Override
    public void drw_text(DrawTextBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_text(bean);
        }
    }

    /**
     * Clear-all and undo are forwarded like any other operation; since nothing is stored here,
     * applying them to a board is left to each listener.
     */
    @Override
    public void drw_clearall(DrawClearAllBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_clearall(bean);
        }
    }

    @Override
    public void drw_revoke(DrawRevokeBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_revoke(bean);
        }
    }

    @Override
    public void drw_page(DrawNewPageBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_page(bean);
        }
    }

    @Override
    public void drw_page_change(DrawPageChangeBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).drw_page_change(bean);
        }
    }

    /**
     * The whole-board update bean is passed on as is, the same object for every listener.
     */
    @Override
    public void upd_whiteboard(UpdateWhiteBoardBean bean) {
        for(int x=0; x<list.size(); x++){
            list.get(x).upd_whiteboard(bean);
        }
    }

    /**
     * Unlike the other callbacks, this one takes a user id and a mute flag rather than a bean.
     */
    @Override
    public void onOtherUserMuteWb(int userid, boolean mute) {
        for(int x=0; x<list.size(); x++){
            list.get(x).onOtherUserMuteWb(userid, mute);
        }
    }
}
