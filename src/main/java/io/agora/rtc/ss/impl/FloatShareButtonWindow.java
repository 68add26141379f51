/*
 * Shows a floating overlay button that the user can drag around the screen and tap to stop
 * sharing. The constructor inflates the layout, registers the view as its own click listener and
 * fetches the WindowManager. show() adds the window, and the first measure pass then rebuilds the
 * layout params to fit the content and place it at the left edge, halfway down the screen. Touch
 * handling moves the window by raw-coordinate deltas and turns the release after a drag into a
 * cancel, so only a tap reaches onClick and the listener's onStopShare. onMeasure calls
 * updateViewLayout, which needs the view already added through show().
 */
package io.agora.rtc.ss.impl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.agora.rtc.ss.R;

public class FloatShareButtonWindow extends FrameLayout implements View.OnClickListener {

    /**
     * Shared by show, onMeasure and the drag handler. It is replaced once on the first measure and
     * then mutated in place during drags.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager wm;
    private FloatButtonListener floatButtonListener;
    /**
     * Lets only the first measure size and place the window; later measures keep the position the
     * user dragged to.
     */
    private volatile boolean isInit = false;

    public void setFloatButtonListener(FloatButtonListener floatButtonListener) {
        this.floatButtonListener = floatButtonListener;
    }

    public FloatShareButtonWindow(@NonNull Context context) {
        this(context, null);
    }

    public FloatShareButtonWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatShareButtonWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Picks the overlay window type by API level: application overlay on Android O and later,
     * system alert before. These first params carry default size and position and serve only until
     * the first measure.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_float_share_button, this, true);
        setOnClickListener(this);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getChildAt(0);
        super.onMeasure(view.getMeasuredWidth(), view.getMeasuredHeight());

        if (!isInit) {
            isInit = true;
            // Places the window's top edge at half the display height; with LEFT|TOP gravity, x
            // and y are offsets from the top-left corner. For example, a 1920-pixel-tall display
            // gives y = 960.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // NOT_TOUCH_MODAL passes touches outside the button to the windows behind it, and
            // NOT_FOCUSABLE keeps key input with the app underneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.width = getMeasuredWidth();
            layoutParams.height = getMeasuredHeight();
            layoutParams.x = 0;
            layoutParams.y = displayMetrics.heightPixels / 2;
            wm.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * x and y hold the previous touch point for the per-move deltas; downX and downY hold the
     * press point for the slop test.
     */
    private int x;
    private int y;
    private int downX;
    private int downY;
    private boolean isDragged;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative, so they stay steady while the window moves
                // under the finger, unlike view-local ones.
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                downX = x;
                downY = y;
                isDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                // The delta since the last event is added to the window offset. A move from
                // (100,500) to (130,480) shifts the window 30 right and 20 up.
                int movedX = nowX - x;
                int movedY = nowY - y;
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Distance is measured from the press point, so small moves add up past the slop.
                // Once set, the flag stays true until the next press. The window follows the
                // finger even below the slop.
                if (Math.abs(nowX - downX) > touchSlop || Math.abs(nowY - downY) > touchSlop) {
                    isDragged = true;
                }
                x = nowX;
                y = nowY;
                layoutParams.x = layoutParams.x + movedX;
                layoutParams.y = layoutParams.y + movedY;
                wm.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // A drag must not end in a click, so the release is handed on as a cancel.
                if (isDragged) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }

        // The superclass does click detection, so a release turned into a cancel fires no click.
        return super.onTouchEvent(event);
    }

    public void show() {
        wm.addView(this, layoutParams);
    }

    /**
     * Requires the view to have been added by show().
     */
    public void dismiss() {
        wm.removeView(this);
    }

    @Override
    public void onClick(View v) {
        if (floatButtonListener != null) {
            floatButtonListener.onStopShare();
        }
    }

    public interface FloatButtonListener {
        void onStopShare();
    }
}
