/*
 * Provides a bottom-anchored dialog shell that subclasses fill in. onCreateView inflates a shared
 * frame with a title bar and a close button, inflates the subclass layout into its container, and
 * then calls initView followed by initData. Before the dialog appears, onStart pins the window to
 * the bottom edge and sizes it from the display, and onConfigurationChanged repeats that sizing
 * after a rotation. An optional EventBus registration is made when the view is created and undone
 * in onDestroy; isRegisterEventBus gates both. The title text is applied again on every resume.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fentavo.mobile.metting.meeting_android.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMeetingDialogFragment extends DialogFragment {

    /**
     * Frame view inflated in onCreateView. Subclasses look up their own views through it, so it is
     * null until the view has been created.
     */
    protected View root;

    public BaseMeetingDialogFragment() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.meetingDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        // attachToRoot is false because the dialog attaches the returned view to its window
        // itself.
        root = inflater.inflate(R.layout.layout_meeting_base_dialog, container, false);
        root.findViewById(R.id.title_view).setVisibility(getTitleVisible());
        // The child layout is attached into the frame's container, so its views can be found
        // through root.
        inflater.inflate(getChildLayoutId(), root.findViewById(R.id.fm),true);
        root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // initView runs before initData so that subclasses find their views first and then bind
        // data to them.
        initView();
        initData();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) root.findViewById(R.id.tv_title)).setText(getTitle());
    }

    @Override
    public void onStart() {
        // Attributes are set before super.onStart, which shows the dialog, so it first appears at
        // its final size. In landscape the width becomes the display's height, the shorter side.
        // On a 2400x1080 screen that gives 1080 wide and, through getWindowHeight, 980 tall. In
        // portrait the same screen gives 1080 by 2300.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.height = getWindowHeight();
                params.width = getResources().getDisplayMetrics().heightPixels;
            } else {
                params.height = getWindowHeight();
                params.width = getResources().getDisplayMetrics().widthPixels;
            }

            window.setAttributes(params);
            // A transparent window background leaves the visible look entirely to the inflated
            // layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 软键盘弹出时调整窗口大小
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.onStart();
    }

    /**
     * 横竖屏切换的时候才 onConfigurationChanged
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //刷新dialog的大小
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = getWindowHeight();
            params.width = getResources().getDisplayMetrics().heightPixels;
        } else {
            params.height = getWindowHeight();
            params.width = getResources().getDisplayMetrics().widthPixels;
        }
        window.setAttributes(params);
    }

    protected void showKeyBoard(View view) {
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }

    protected void hideKeyBoard(View view) {
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onDestroy() {
        // This reads the same flag as onCreateView, so a subclass should return a constant to keep
        // register and unregister paired.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Subclasses can return View.GONE or View.INVISIBLE here to hide the title bar.
     */
    protected int getTitleVisible() {
        return View.VISIBLE;
    }


    @LayoutRes
    protected abstract int getChildLayoutId();

    protected abstract String getTitle();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Leaves a 100-pixel gap above the dialog; subclasses can override this for a different sheet
     * height.
     */
    protected int getWindowHeight() {
        return getResources().getDisplayMetrics().heightPixels - 100;
    }


    /**
     * By default there is no EventBus registration; subclasses opt in by returning true.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }


}
