/*
 * Creates one WhiteBoardView in the constructor and sizes it to fill the layout. Every public
 * method forwards straight to that view, so the layout itself keeps no drawing state.
 */
package com.fentavo.meeting.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentavo.meeting.manager.bean.WbAndPptPositonRecodeBean;

/**
 * The whiteboard area: holds a full-size WhiteBoardView and passes the tool bar's actions on to it.
 */
public class WhiteBoardFrameLayout extends FrameLayout {

    private final WhiteBoardView whiteBoardView;

    public WhiteBoardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built with null attributes, so the child gets none of the XML attributes from this
        // layout's tag.
        whiteBoardView = new WhiteBoardView(context, null);
        addView(whiteBoardView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPaintColor(String color) {
        whiteBoardView.setPaintColor(color);
    }

    /**
     * The listener is stored only on the child view; this layout keeps no reference to it.
     */
    public void setListener(Listener listener) {
        whiteBoardView.setListener(listener);
    }

    public WbAndPptPositonRecodeBean getCurrentPageSelectData() {
        return whiteBoardView.getCurrentPageSelectData();
    }

    public void onCheckedChanged(String type, boolean select) {
        whiteBoardView.onCheckedChanged(type, select);
    }

    public void delete() {
        whiteBoardView.delete();
    }

    public void clearAll() {
        whiteBoardView.clearAll();
    }

    public void addText(String text) {
        whiteBoardView.addText(text);
    }

    /**
     * Extends BaseView's callbacks with whiteboard ones, so one object receives page-index changes
     * as well as the power and switch notices.
     */
    public interface Listener extends BaseView.Listener {
        void upd_whiteboard_power(boolean isPowerSetting);

        void ctl_switch_courseware_or_wb(int curCourseId, int currentPageIndex, int currentPageCount);
    }
}
