package com.fentavo.mobile.metting.meeting_android.dialog;

import android.view.WindowManager;

/**
 * Base for the meeting chat dialog: the meeting dialog frame, whose own window resizes above the
 * keyboard so the input row stays in sight. The keyboard stays closed until the input is used.
 */
public abstract class BaseMeetingChatDialogFragment extends BaseMeetingDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
