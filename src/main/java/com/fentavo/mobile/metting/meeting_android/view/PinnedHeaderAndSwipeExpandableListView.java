/*
 * Adds horizontal swipe to the list's child rows by scrolling each row's own content.
 * onInterceptTouchEvent records the down point and the child row under it, and closes any other
 * open row. Once a move is more horizontal than vertical and beyond touch slop, the list claims
 * the gesture, and onTouchEvent scrolls the row between 0 and the delete view's width, then snaps
 * it on release. The fields carry this state from down to up across both methods.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fentavo.mobile.metting.meeting_android.R;

/**
 * Pinned-header list whose child rows swipe left to uncover their R.id.delete view, which the row
 * layout places just past its right edge. One row stays open at a time; touching another row
 * closes it.
 */
public class PinnedHeaderAndSwipeExpandableListView extends PinnedHeaderExpandableListView {

    private final int touchSlop;
    private float downX, downY;
    private View touchedRow;
    private View openRow;
    private boolean swiping;

    public PinnedHeaderAndSwipeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the system's minimum movement in pixels before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // Group rows and empty space give null, so only child rows can swipe.
            touchedRow = position != INVALID_POSITION
                    && getPackedPositionType(getExpandableListPosition(position)) == PACKED_POSITION_TYPE_CHILD
                    ? getChildAt(position - getFirstVisiblePosition()) : null;
            if (openRow != null && openRow != touchedRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            swiping = true;
            // Returning true makes later events of this gesture go to this list's onTouchEvent
            // instead of the row.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            // The list stops its own press/scroll handling once the row takes the drag.
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        int menuWidth = touchedRow.findViewById(R.id.delete).getWidth();
        // A drag on the row that is already open starts from its open offset, so dragging right
        // closes it.
        int startScroll = touchedRow == openRow ? menuWidth : 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Worked: delete view 200 px, a closed row dragged from x 500 to 380 gives scroll
                // 120; the clamp keeps it within 0..200.
                int scroll = startScroll + (int) (downX - ev.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the delete view's width the row snaps open, otherwise closed.
                boolean open = touchedRow.getScrollX() > menuWidth / 2;
                touchedRow.scrollTo(open ? menuWidth : 0, 0);
                openRow = open ? touchedRow : null;
                swiping = false;
                break;
        }
        return true;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Ties and mostly vertical moves stay with the list, so it can still scroll vertically.
        return touchedRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }
}
