/*
 * Keeps the one open loading dialog in a static field. Both show overloads dismiss it before
 * building and showing a new one, and stop() dismisses it and clears the field, so later calls see
 * no dialog.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fentavo.mobile.metting.meeting_android.R;

/**
 * Spinner with a message. One is shown at a time: show() replaces the current one and stop()
 * closes it.
 */
public class LoadingDialog extends Dialog {

    /**
     * Null when no dialog is open; set only by show() and cleared only by stop().
     */
    private static LoadingDialog loadingDialog;

    private LoadingDialog(Context context, String msg, boolean cancelable) {
        super(context, R.style.PasswordDialog);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.loading_msg)).setText(msg);
        setCancelable(cancelable);
        // Touching outside never closes it; with cancelable true, only the back key does.
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog show(Context context) {
        // Defaults to the loading string and no back-key cancel.
        return show(context, context.getString(R.string.loading), false);
    }

    public static LoadingDialog show(Context context, String msg, boolean cancelable) {
        // Closing the previous dialog first means the field never loses track of one still on
        // screen.
        stop();
        loadingDialog = new LoadingDialog(context, msg, cancelable);
        loadingDialog.show();
        return loadingDialog;
    }

    public static void stop() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
