/*
 * Base popup that shows a view at the bottom of the activity's window and can dim that window
 * while it is open. Subclasses call initPopupWindow to make it focusable and closable by outside
 * touches, then call showPopup; on dismissal, onDismiss restores full window opacity.
 */
package com.fentavo.mobile.metting.meeting_android.base;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup extends PopupWindow implements PopupWindow.OnDismissListener {
    protected Activity context;
    private int navigationHeight;


    public BasePopup(Activity context, View view, int width, int height) {
        super(view, width, height);
        this.context = context;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = 0;
    }

    protected void initPopupWindow(boolean isHaveAnim) {
        // A background drawable is set so that touches outside the popup can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    protected void initPopupWindow() {
        initPopupWindow(true);
    }

    protected void showPopup(View v, boolean isSetAlpha) {
        // Returning early on a repeated call avoids dimming the window again or showing the popup
        // twice.
        if (isShowing()) {
            return;
        }
        if (isSetAlpha) {
            setBackgroundAlpha(0.5f);
        }
        showAtLocation(v, Gravity.BOTTOM, 0, navigationHeight);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }
}
