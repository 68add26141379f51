/*
 * Handles the middle step of the forgot-password flow: sends an SMS code to the number passed in,
 * collects four characters in four single boxes and verifies them with the server. initData sends
 * the code at once and registers text and key listeners on the boxes. Typing into a box moves
 * focus to the next, and filling the last one calls checkSms, which opens
 * ForgotPsdResetPsdActivity only when the server marks the code valid. Delete walks focus back one
 * box at a time, and each send or check result clears the boxes and refocuses the first. The
 * resend button is disabled during a 60-second countdown driven by TimeRunnable.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestSmsCheckBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseSmsCheckBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记密码 - 输入验证码
 */
public class ForgotPsdVerCodeActivity extends BaseActivity {

    @BindView(R.id.tv_mobile_num)
    TextView tv_mobile_num;
    @BindView(R.id.bt_send_ver_code)
    TextView bt_send_ver_code;

    @BindView(R.id.et_ver_code_01)
    EditText et_ver_code_01;
    @BindView(R.id.et_ver_code_02)
    EditText et_ver_code_02;
    @BindView(R.id.et_ver_code_03)
    EditText et_ver_code_03;
    @BindView(R.id.et_ver_code_04)
    EditText et_ver_code_04;

    /**
     * Same key strings as in ForgotPsdResetPsdActivity, but each class reads only the extras
     * written by its own startActivity.
     */
    private static final String FORGOT_PSD_COUNTRY_CODE = "FORGOT_PSD_COUNTRY_CODE";
    private static final String FORGOT_PSD_MOBILE = "FORGOT_PSD_MOBILE";

    /**
     * Holds the boxes in entry order; the index arithmetic in the text and key listeners depends
     * on this order, and the list stays empty until initData fills it.
     */
    List<EditText> editTexts = new ArrayList<>();

    public static void startActivity(Context context, String countryCode, String mobile) {
        Intent intent = new Intent(context, ForgotPsdVerCodeActivity.class);
        intent.putExtra(FORGOT_PSD_COUNTRY_CODE, countryCode);
        intent.putExtra(FORGOT_PSD_MOBILE, mobile);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgot_psd_ver_code;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // smsSend is called before the boxes are added; clearAllEdit inside its callbacks walks
        // editTexts, so it relies on those callbacks arriving after this method has finished.
        smsSend();

        editTexts.add(et_ver_code_01);
        editTexts.add(et_ver_code_02);
        editTexts.add(et_ver_code_03);
        editTexts.add(et_ver_code_04);

        // Each box gets both a text listener for moving forward and a key listener for deleting
        // backward.
        setEditFocusChange(editTexts.get(0));
        setEditFocusChange(editTexts.get(1));
        setEditFocusChange(editTexts.get(2));
        setEditFocusChange(editTexts.get(3));
    }

    @OnClick({R.id.bt_send_ver_code, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send_ver_code:
                smsSend();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void smsSend() {
        // The button is disabled and the countdown started before any check, so it counts down
        // even when the number is empty and nothing is sent; while disabled it cannot start a
        // second countdown.
        changeSmsBtnUI(bt_send_ver_code);

        String countryCode = getIntent().getStringExtra(FORGOT_PSD_COUNTRY_CODE);
        String phoneNum = getIntent().getStringExtra(FORGOT_PSD_MOBILE);

        // For example country code "86" with "13812345678" displays "86 138 1234 5678".
        tv_mobile_num.setText(countryCode + " " + addSpace(phoneNum));

        //输入的手机号不符合标准
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showText(getString(R.string.please_inout_real_phone_num));
            return;
        }

        RequestSmsSendBean smsSendBean = new RequestSmsSendBean(countryCode, phoneNum);

        showLoading();
        ServiceManager.instance().getService().smsSend(smsSendBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseSmsSendBean>>() {
            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                clearAllEdit();
            }

            @Override
            public void onSuccess(BaseResponse<ResponseSmsSendBean> res) {
                cancelLoading();
                // When onSuccess arrives but the status is not "success", the server's message is
                // shown instead of the sent notice; either way the boxes are cleared for fresh
                // entry.
                if ("success".equals(res.getData().getStatus())) {
                    ToastUtil.showText(R.string.code_has_sent);
                } else {
                    ToastUtil.showText(res.getMessage());
                }
                clearAllEdit();
            }
        });
    }

    /**
     * Groups an 11-character number as 3-4-4: inserting at 3 turns "13812345678" into "138
     * 12345678", and the second insert at 8 lands after "1234", giving "138 1234 5678". Any other
     * length is returned as passed.
     */
    private String addSpace(String phoneNum) {
        if (!ValidateTextUtil.StringNotNull(phoneNum) || phoneNum.length() != 11) {
            return phoneNum;
        }
        StringBuilder sb = new StringBuilder(phoneNum);
        sb.insert(3, " ");
        sb.insert(8, " ");
        return sb.toString().trim();
    }

    private void checkSms() {
        String countryCode = getIntent().getStringExtra(FORGOT_PSD_COUNTRY_CODE);
        String phoneNum = getIntent().getStringExtra(FORGOT_PSD_MOBILE);
        // The code is the boxes joined in list order; it is empty only when every box is empty, so
        // a partly filled code is still sent.
        StringBuilder smsCode = new StringBuilder();
        for (EditText editText : editTexts) {
            smsCode.append(editText.getText().toString().trim());
        }

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showText(getString(R.string.please_inout_real_phone_num));
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showText(getString(R.string.please_input_ver_code));
            return;
        }

        RequestSmsCheckBean requestSmsCheckBean = new RequestSmsCheckBean();
        requestSmsCheckBean.sms_code = smsCode.toString();
        requestSmsCheckBean.mobile_number = phoneNum;
        requestSmsCheckBean.country_code = countryCode;

        showLoading();
        ServiceManager.instance().getService().smsCheck(requestSmsCheckBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseSmsCheckBean>>() {
            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                // A network or server error is reported to the user as a wrong code, the same as
                // an invalid one.
                ToastUtil.showText(R.string.wrong_ver_code_enter_again);
                clearAllEdit();
            }

            @Override
            public void onSuccess(BaseResponse<ResponseSmsCheckBean> res) {
                cancelLoading();

                // A null response or a code the server reports invalid is handled like a wrong code: toast, then clear the boxes.
                if (res == null || !res.getData().validate) {
                    ToastUtil.showText(getString(R.string.wrong_ver_code_enter_again));
                    clearAllEdit();
                } else {
                    //跳转到输入密码界面
                    ForgotPsdResetPsdActivity.startActivity(ForgotPsdVerCodeActivity.this, countryCode, phoneNum, smsCode.toString());
                }
            }
        });
    }

    /**
     * The watcher ignores empty text, so the setText("") calls in clearAllEdit and the delete
     * handler neither move focus forward nor trigger checkSms.
     */
    private void setEditFocusChange(EditText currentEdit) {
        currentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    //获取输入框所在的下标值
                    int index = editTexts.indexOf(currentEdit);
                    // For the fourth box index + 1 equals the list size, so the check starts
                    // instead of moving focus.
                    if (index + 1 < editTexts.size()) {
                        EditText nextEdit = editTexts.get(index + 1);
                        // The selected flag marks which box is active; the delete handler only
                        // acts on a selected box.
                        nextEdit.setSelected(true);
                        nextEdit.setFocusable(true);
                        nextEdit.setFocusableInTouchMode(true);
                        nextEdit.requestFocus();
                        showKeyboard(nextEdit);
                    } else {
                        //验证输入的验证码
                        checkSms();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setActionListener(currentEdit);

    }

    /**
     * 监听删除按钮
     */
    private void setActionListener(EditText currentEdit) {
        // setOnKeyListener replaces any earlier listener, so re-registering on the previous box
        // inside the delayed task does not stack handlers.
        currentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (KeyEvent.KEYCODE_DEL == keyCode) {//退格键
                    //焦点处于该文本框才有效
                    if (!currentEdit.isSelected()) {
                        return true;
                    }
                    // The current box is cleared now, and after 50 ms the previous box is cleared,
                    // selected and focused, so one delete both empties this box and steps back.
                    currentEdit.setText("");
                    int index = editTexts.indexOf(currentEdit);
                    // The first box has no previous one; after clearing it the method returns
                    // false and the system handles the key normally.
                    if (index - 1 >= 0) {
                        EditText beforeEdit = editTexts.get(index - 1);
                        currentEdit.setSelected(false);
                        //延时设置焦点，否则不能自动退格
                        beforeEdit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                beforeEdit.setText("");
                                beforeEdit.setSelected(true);
                                beforeEdit.setFocusable(true);
                                beforeEdit.setFocusableInTouchMode(true);
                                beforeEdit.requestFocus();
                                setActionListener(beforeEdit);
                                showKeyboard(beforeEdit);
                            }
                        }, 50);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void clearAllEdit() {
        for (EditText editText : editTexts) {
            editText.setText("");
            editText.setSelected(false);
        }
        // After a reset the first box is active again, and the keyboard request is posted 300 ms
        // later rather than made at once.
        et_ver_code_01.setFocusable(true);
        et_ver_code_01.setFocusableInTouchMode(true);
        et_ver_code_01.requestFocus();
        et_ver_code_01.setSelected(true);
        et_ver_code_01.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(et_ver_code_01);
            }
        }, 300);
    }

    public void changeSmsBtnUI(TextView smsBtn) {
        smsBtn.setEnabled(false);
        smsBtn.setTextColor(smsBtn.getResources().getColor(R.color.gray_999999));

        // The label shows 60s right away; TimeRunnable takes over from the first tick one second
        // later.
        smsBtn.setText("60s " + getResources().getString(R.string.resend_ver_code));
        smsBtn.postDelayed(new TimeRunnable(smsBtn), 1000);
    }

    public class TimeRunnable implements Runnable {

        /**
         * Start time of the countdown, taken when changeSmsBtnUI creates the runnable.
         */
        private long clickTime;

        private TextView smsBtn;

        public TimeRunnable(TextView smsBtn) {
            clickTime = System.currentTimeMillis();
            this.smsBtn = smsBtn;
        }

        @Override
        public void run() {
            long time = System.currentTimeMillis();
            // Elapsed whole seconds come from the clock, not from counting ticks, so late ticks do
            // not stretch the countdown: at 1.4 s elapsed, duration is 1 and the label reads
            // "59s".
            int duration = (int) ((time - clickTime) / 1000);

            if (smsBtn != null) {
                // The button re-enables once 60 whole seconds have passed. The label counts 60s
                // down to 1s, and the next tick restores the plain text.
                if (duration >= 60) {
                    smsBtn.setEnabled(true);
                    smsBtn.setTextColor(smsBtn.getResources().getColor(R.color.blue_12));
                    smsBtn.setText(smsBtn.getResources().getString(R.string.resend_ver_code));
                    return;
                }
            } else {
                return;
            }

            smsBtn.setText((60 - duration) + "s " + getResources().getString(R.string.resend_ver_code));
            // Reposts itself every second until the 60-second branch returns.
            smsBtn.postDelayed(this, 1000);
        }
    }


    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void showKeyboard(View view) {

        // Focus is requested here as well so the keyboard targets the box that should receive
        // input; flag 0 asks for it without forcing it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void hideKeyboard(View view) {

        // Focus is cleared first, then the view's window token is used to hide the keyboard.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
