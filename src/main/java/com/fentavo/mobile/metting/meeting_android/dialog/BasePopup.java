/*
 * Wraps PopupWindow so a popup can be shown at the bottom of an activity while dimming that
 * activity's window. The dim set by showPopup is undone in onDismiss, which this class registers
 * on itself as the dismiss listener.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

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
        context.getResources().getIdentifier("navigation_bar_height",  "dimen", "android");
        navigationHeight = 0;
    }

    protected void initPopupWindow(boolean isHaveAnim) {
        setBackgroundDrawable(new BitmapDrawable());
        // Focusable plus outside-touchable, with a background set, lets a touch outside the popup
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    protected void initPopupWindow() {
        initPopupWindow(true);
    }

    protected void showPopup(View v, boolean isSetAlpha) {
        // Returning early keeps a repeated call from applying the dim a second time.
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
        // Restores full opacity whether or not this popup dimmed the window.
        setBackgroundAlpha(1.0f);
    }
}
