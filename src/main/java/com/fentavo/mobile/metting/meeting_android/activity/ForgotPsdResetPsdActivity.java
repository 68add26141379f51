/*
 * Final step of the forgot-password flow: takes a new password and sends it with the country code,
 * mobile number and SMS code received as intent extras, then logs in with it. The done button
 * first checks the password with ValidateTextUtil, then modify sends the reset request. On
 * success, login builds a username from country code and mobile, saves the returned token and
 * calls getUserInfo from the parent class. While the user types, a watcher toggles the clear
 * control and swaps the done button's background according to a strength pattern. A tracking event
 * is sent on login without waiting for its result.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.DXZbean;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestResetPasswordBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseResetPasswordBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 忘记密码 - 重置密码界面
 */
public class ForgotPsdResetPsdActivity extends CommonLoginActivity {

    /**
     * These keys carry the values collected by the two earlier screens; startActivity writes them
     * and modify reads them back, so the strings must match on both sides.
     */
    private static final String FORGOT_PSD_COUNTRY_CODE = "FORGOT_PSD_COUNTRY_CODE";
    private static final String FORGOT_PSD_MOBILE = "FORGOT_PSD_MOBILE";
    private static final String FORGOT_PSD_SMS_CODE = "FORGOT_PSD_SMS_CODE";

    @BindView(R.id.et_input_psd)
    EditText et_input_psd;
    @BindView(R.id.bt_eye)
    ImageView bt_eye;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.bt_done)
    TextView btDone;

    /**
     * Called by the verification-code screen after the server accepts the SMS code; all three
     * values are forwarded unchanged to the reset request.
     */
    public static void startActivity(Context context, String countryCode, String mobile, String smsCode) {
        Intent intent = new Intent(context, ForgotPsdResetPsdActivity.class);
        intent.putExtra(FORGOT_PSD_COUNTRY_CODE, countryCode);
        intent.putExtra(FORGOT_PSD_MOBILE, mobile);
        intent.putExtra(FORGOT_PSD_SMS_CODE, smsCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgot_psd_reset_psd;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        et_input_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear control is shown only for non-blank text; INVISIBLE keeps its layout
                // space so the field does not shift.
                if (et_input_psd != null && et_input_psd.getText().toString().trim().length() > 0) {
                    llClear.setVisibility(View.VISIBLE);
                } else {
                    llClear.setVisibility(View.INVISIBLE);
                }

                // Pattern: at least one digit, one lowercase and one uppercase letter, 8 to 16
                // characters after trimming. "Abcdefg1" gets the blue background; "abcdefg1" (no
                // uppercase) or "Abc1" (too short) keeps the other one. Only the look changes; the
                // button stays clickable and bt_done does its own check.
                if (Pattern.matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,16}$", et_input_psd.getText().toString().trim())) {
                    btDone.setBackground(getResources().getDrawable(R.drawable.bg_corner_blue_12));
                } else {
                    btDone.setBackground(getResources().getDrawable(R.drawable.bg_corner_blue_cf));
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.bt_done, R.id.bt_eye, R.id.ll_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_done:
                String psd = et_input_psd.getText().toString().trim();
                // A failed check shows the rule tip and sends nothing.
                if (!ValidateTextUtil.isPasswordForm(psd)) {//正则校验密码
                    ToastUtil.showText(R.string.reset_psd_tip);
                    return;
                }
                modify(psd);
                break;
            case R.id.bt_eye:
                showOrHide(et_input_psd);
                break;
            case R.id.ll_clear:
                et_input_psd.setText("");
                break;
        }
    }

    /**
     * 显示或者隐藏输入内容
     */
    private void showOrHide(EditText etPassword) {
        // The cursor position is saved before the input type changes and restored afterwards, so
        // toggling visibility leaves the caret where it was.
        int pos = etPassword.getSelectionStart();
        // Any type other than the exact text-password combination, including the visible-password
        // one, is switched to hidden; only the hidden type switches to visible.
        if (etPassword.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            bt_eye.setBackgroundResource(R.mipmap.mq);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            bt_eye.setBackgroundResource(R.mipmap.mp);
        }
        etPassword.setSelection(pos);
    }

    /**
     * The three values come from the intent, so this screen needs to be started through
     * startActivity. On success the loading indicator stays up, since login continues the chain
     * and shows it again.
     */
    private void modify(String psd) {
        String countryCode = getIntent().getStringExtra(FORGOT_PSD_COUNTRY_CODE);
        String mobile = getIntent().getStringExtra(FORGOT_PSD_MOBILE);
        String smsCode = getIntent().getStringExtra(FORGOT_PSD_SMS_CODE);

        RequestResetPasswordBean resetPasswordBean = new RequestResetPasswordBean(countryCode, mobile, smsCode, psd);
        showLoading();
        ServiceManager.instance().getService().resetPassword(resetPasswordBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseResetPasswordBean>>() {
            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                ToastUtil.showText(getString(R.string.request_net_failed));
            }

            @Override
            public void onSuccess(BaseResponse<ResponseResetPasswordBean> res) {
                // A successful reset immediately triggers a second request; if that login fails,
                // the password has still been changed and only the network error toast appears.
                ToastUtil.showText(getString(R.string.psd_notify_success));

                //修改成功 直接登录
                login(countryCode, mobile, psd);
            }
        });
    }

    private void login(String countryCode, String mobile, String psd) {
        RequestLoginBean loginBean = new RequestLoginBean(mobile, psd);

        // The username sent is the country code and mobile joined by a hyphen, e.g. "86" and
        // "13812345678" become "86-13812345678"; this replaces whatever the constructor set.
        loginBean.setUsername(countryCode + "-" + mobile);
        loginBean.setPassword(psd);
        showLoading();
        ServiceManager.instance().getService().login(loginBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseLoginBean>>() {
            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                ToastUtil.showText(getString(R.string.request_net_failed));
            }

            @Override
            public void onSuccess(BaseResponse<ResponseLoginBean> res) {
                // The tracking call runs on its own and its outcome does not affect login; it is
                // fired before the token is saved.
                analysisTrack(); // 埋点上传
                // Saved first so the token is already in preferences when getUserInfo from the
                // parent class runs.
                SharePreferenceUtil.setTokenValue(res.getData().getToken());
                getUserInfo();
            }
        });
    }

    /**
     * 登录点击埋点
     */
    private void analysisTrack() {
        // Builds a one-element list holding a single event map with a nested map of user id and
        // platform; the timestamp is sent as a string of epoch milliseconds.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("p", "dxzMeetingPage");
        data.put("tm", "" + System.currentTimeMillis());
        data.put("n", "loginBntClick");
        Map<String, Object> data2 = new HashMap<>();
        data2.put("login_user_id", SharePreferenceUtil.getUserId());
        data2.put("platform", "android");
        data.put("var", data2);
        list.add(data);

        // Both callbacks are empty, so a failed upload is dropped silently and never retried.
        ServiceManager.instance().getService().analysisTrack(list).enqueue(new ServiceManager.DXZCallback<DXZbean>() {
            @Override
            public void onSuccess(DXZbean res) {
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {

            }
        });
    }
}
