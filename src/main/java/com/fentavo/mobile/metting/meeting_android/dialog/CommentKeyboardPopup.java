/*
 * Shows a full-width bottom popup with a comment input and a send button, and ties the popup's
 * lifetime to the soft keyboard. The factories inflate the layout and pass it to the constructor,
 * which wires the send click, a touch-to-close handler and a global layout listener. showPopup
 * opens the window and raises the keyboard after a delay. The layout listener watches the visible
 * frame, marks the keyboard as shown once it covers more than a quarter of the screen, and
 * dismisses the popup when the keyboard later goes away. Every dismiss goes through the override,
 * which hides the keyboard first.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.BasePopup;

import java.lang.reflect.Field;

/**
 * 评论键盘
 */
public class CommentKeyboardPopup extends BasePopup {

    private OnSendClickListener onSendClickListener;
    private View rootView;
    private EditText etComment;
    private TextView tvSend;
    private int realKeyboardHeight;//键盘高度
    private Activity mContext;
    /**
     * Set once the keyboard has been seen open. Only a shrink after that point counts as the user
     * closing it, so the layouts before the keyboard first appears don't dismiss the popup.
     */
    private boolean isKeyVisible;
    private View keyboardView;

    /**
     * Keeps the layout's own send-button label, because the constructor skips an empty buttonText.
     */
    public static CommentKeyboardPopup createBottomPopup(Activity context,
                                                         OnSendClickListener onSendClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_short_video_keyboard, null);
        return new CommentKeyboardPopup(context, view, "", onSendClickListener);
    }

    /**
     * Same as the other factory, but replaces the send button label when buttonText is non-empty.
     */
    public static CommentKeyboardPopup createBottomPopup(Activity context, String buttonText,
                                                         OnSendClickListener onSendClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_short_video_keyboard, null);
        return new CommentKeyboardPopup(context, view, buttonText, onSendClickListener);
    }

    public CommentKeyboardPopup(Activity activity, View view, String buttonText, OnSendClickListener onSendClickListener) {
        super(activity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.onSendClickListener = onSendClickListener;
        initPopupWindow(false);
        this.rootView = view;
        this.mContext = activity;
        initViews(view);
        if (!TextUtils.isEmpty(buttonText)) {
            tvSend.setText(buttonText);
        }
        // Adjust-resize lets the window shrink above the keyboard, which is what the layout
        // listener measures. State-visible asks for the keyboard when the window gains focus.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setBackgroundDrawable(null);
        // Registered before the popup is shown, so it observes the keyboard from the first layout
        // pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Touches that reach the root view, rather than being consumed by the input or the send
        // button, close the popup after 100 ms.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
                // 返回true表示消费该事件，不再向外分发
                return true;
            }
        });
    }

    private void initViews(View view) {
        etComment = (EditText) view.findViewById(R.id.et_comment);
        tvSend = (TextView) view.findViewById(R.id.tv_send);
        keyboardView = view.findViewById(R.id.keyboard_view);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is ignored. Otherwise the untrimmed text goes to the
                // listener, the field is cleared and the popup closes.
                if (!TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    onSendClickListener.onSendClick(etComment.getText().toString());
                    etComment.setText("");
                    dismiss();
                }
            }
        });
    }

    public void showPopup(View v) {
        super.showPopup(v,false);
        // The keyboard is requested 300 ms after showing, giving the popup window time to attach
        // so the input can take focus.
        etComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(etComment);
            }
        }, 300);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, while the input still has a window
        // token to hide it from.
        hideKeyboard(etComment);
        super.dismiss();
    }

    @TargetApi(3)
    private void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);

    }

    @TargetApi(3)
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 监听键盘的显示与隐藏，键盘收起时关闭弹窗
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private int statusBarHeight;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            View myLayout = mContext.getWindow().getDecorView();
            int screenHeight = myLayout.getRootView().getHeight();
            rootView.getWindowVisibleDisplayFrame(r);
            //获取键盘的高度
            int heightDiff = screenHeight - (r.bottom - r.top);
            // Example: a screen height of 2000 and a visible frame of 1200 give a difference of
            // 800. That is above the 500 threshold, so the keyboard counts as open. A later
            // difference of 500 or less, after it was open, counts as closed.
            int resultHeight = screenHeight / 4;

            if (heightDiff > resultHeight) {
                statusBarHeight = 0;
                try {
                    // Reads the platform's status bar height through reflection on its internal
                    // dimension resource. Any failure leaves it at 0.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object o = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(o).toString());
                    statusBarHeight = mContext.getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 键盘显示
                isKeyVisible = true;
            } else if (isKeyVisible) {
                // 键盘隐藏
                isKeyVisible = false;
                if (rootView != null) {
                    // The listener removes itself before dismissing, so later layout passes on the
                    // view don't call dismiss again.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                dismiss();
            }
        }
    };

    public interface OnSendClickListener {
        void onSendClick(String s);
    }
}
