package com.fentavo.mobile.metting.meeting_android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.mobile.metting.meeting_android.R;

/**
 * Enables a form's button only while every watched field holds enough characters, and runs the
 * resend countdown of an SMS code button.
 */
public class EditTextInputWatcher implements TextWatcher {

    private TextView button;
    private View clearView;
    private EditText[] editTexts;
    private int[] minLengths;

    /**
     * Watches nothing; used only for changeSmsBtnUI.
     */
    public EditTextInputWatcher() {
    }

    /**
     * Every field needs at least one character.
     */
    public EditTextInputWatcher(TextView button, EditText... editTexts) {
        this(button, 1, editTexts);
    }

    /**
     * Every field needs at least minLength characters.
     */
    public EditTextInputWatcher(TextView button, int minLength, EditText... editTexts) {
        this(button, minLength, minLength, editTexts);
    }

    /**
     * The first field needs at least firstMinLength characters, the others otherMinLength.
     */
    public EditTextInputWatcher(TextView button, int firstMinLength, int otherMinLength, EditText[] editTexts) {
        this.button = button;
        this.editTexts = editTexts;
        minLengths = new int[editTexts.length];
        for (int i = 0; i < editTexts.length; i++) {
            minLengths[i] = i == 0 ? firstMinLength : otherMinLength;
            editTexts[i].addTextChangedListener(this);
        }
        check();
    }

    /**
     * Also shows clearView while the field has text.
     */
    public EditTextInputWatcher(TextView button, LinearLayout clearView, EditText editText) {
        this.clearView = clearView;
        this.button = button;
        this.editTexts = new EditText[]{editText};
        this.minLengths = new int[]{1};
        editText.addTextChangedListener(this);
        check();
    }

    private void check() {
        boolean filled = true;
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i].getText().toString().trim().length() < minLengths[i]) {
                filled = false;
            }
        }
        button.setEnabled(filled);
        if (clearView != null) {
            clearView.setVisibility(editTexts[0].getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }

    /**
     * Disables the button and counts down 60 s on its label, then enables it again.
     */
    public void changeSmsBtnUI(TextView smsBtn) {
        smsBtn.setEnabled(false);
        smsBtn.setTextColor(smsBtn.getResources().getColor(R.color.gray_999999));

        // The label starts at 60s; TimeRunnable updates it about once a second.
        smsBtn.setText("60s " + smsBtn.getResources().getString(R.string.resend_ver_code));
        smsBtn.postDelayed(new TimeRunnable(smsBtn), 1000);
    }

    private static class TimeRunnable implements Runnable {

        /**
         * The remaining seconds come from the clock, so a late tick does not stretch the countdown.
         */
        private long clickTime;

        private TextView smsBtn;

        TimeRunnable(TextView smsBtn) {
            clickTime = System.currentTimeMillis();
            this.smsBtn = smsBtn;
        }

        @Override
        public void run() {
            int duration = (int) ((System.currentTimeMillis() - clickTime) / 1000);

            if (duration >= 60) {
                smsBtn.setEnabled(true);
                smsBtn.setTextColor(smsBtn.getResources().getColor(R.color.blue_12));
                smsBtn.setText(smsBtn.getResources().getString(R.string.resend_ver_code));
                return;
            }

            smsBtn.setText((60 - duration) + "s " + smsBtn.getResources().getString(R.string.resend_ver_code));
            smsBtn.postDelayed(this, 1000);
        }
    }
}
