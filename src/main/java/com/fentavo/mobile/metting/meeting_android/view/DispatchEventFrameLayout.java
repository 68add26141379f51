/*
 * A frame layout whose touch listener sees every touch event before the children do, instead of
 * only the events that reach the layout itself.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DispatchEventFrameLayout extends FrameLayout {


    public DispatchEventFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DispatchEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DispatchEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * setOnTouchListener is overridden without calling super, so the listener is stored here and
     * View's own listener slot stays empty.
     */
    private OnTouchListener onTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the listener first; if it does not consume the event, it is
        // dispatched normally so child views receive it.
        if(onTouchListener!=null){
            if(onTouchListener.onTouch(this,ev)){
                return true;
            }
        }
        // Events the listener does not consume still go through normal dispatch, so children
        // respond as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The layout never intercepts, so a gesture reaches the children unless the listener
        // consumes it in dispatchTouchEvent.
        return false;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        onTouchListener = l;
    }
}
