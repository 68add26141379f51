package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.fentavo.mobile.metting.meeting_android.R;

/**
 * Asks the host to confirm muting everyone; the listener decides what each button does.
 */
public class MuteAllTipAlertDialog extends Dialog {

    private Listener listener;

    public MuteAllTipAlertDialog(Context context) {
        super(context, R.style.PasswordDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mute_all_tip);
        // The listener is read at click time, so it may be set after show().
        findViewById(R.id.mute_all_cancel).setOnClickListener(v -> listener.onCancel());
        findViewById(R.id.mute_all_sure).setOnClickListener(v -> listener.onSure());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCancel();

        void onSure();
    }
}
