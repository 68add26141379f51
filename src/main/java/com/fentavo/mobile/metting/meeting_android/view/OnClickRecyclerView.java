package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose own OnClickListener fires on a tap anywhere in it, items included; a plain
 * RecyclerView takes the touches for scrolling and never clicks.
 */
public class OnClickRecyclerView extends RecyclerView {

    private final GestureDetector gestureDetector;

    public OnClickRecyclerView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
