/*
 * Builds its content from dialog_password in onCreate. Cancel only dismisses, while confirm
 * dismisses and then passes the trimmed input to the listener given at construction, e.g. "  abc "
 * arrives as "abc".
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.fentavo.mobile.metting.meeting_android.R;

/**
 * Asks for a meeting's password; confirming hands the typed text to the listener.
 */
public class PasswordDialog extends Dialog {

    /**
     * Must be non-null: the confirm click calls it without a check.
     */
    private DialogListener listener;

    public PasswordDialog(Context context, DialogListener listener) {
        super(context, R.style.PasswordDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        EditText input = findViewById(R.id.password_input);
        findViewById(R.id.password_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.password_sure).setOnClickListener(v -> {
            // Dismisses before the callback, so the dialog is already closing when the listener
            // runs.
            dismiss();
            // Empty or blank input is passed on as "", not rejected here.
            listener.password(input.getText().toString().trim());
        });
    }

    public interface DialogListener {
        void password(String password);
    }
}
