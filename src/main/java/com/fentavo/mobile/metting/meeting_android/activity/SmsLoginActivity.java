/*
 * Handles phone-number login with an SMS code. The user picks a country code through
 * CountryActivity, requests a code, then submits the number and code. Both getSmsCode and login
 * check the number against the displayed country code before calling the server through
 * ServiceManager, and show loading while the call runs. A successful login sends a tracking event,
 * stores the returned token and then calls getUserInfo, which is not defined in this class. The
 * country code is held only in countrycodeText, so the code request, the login and the switch to
 * the password page all read it from there.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.DXZbean;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestCodeLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseCodeLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsLoginActivity extends CommonLoginActivity {
    @BindView(R.id.bt_login)
    TextView bt_login;

    @BindView(R.id.et_input_mobile_num)
    EditText et_input_mobile_num;

    @BindView(R.id.etSmsCode)
    EditText etSmsCode;

    @BindView(R.id.countrycodeText)
    TextView countrycodeText;


    @BindView(R.id.join_iv_delete)
    ImageView iv_join_delete;

    /**
     * One handler serves all seven bound views, dispatched on view id.
     */
    @OnClick({R.id.join_iv_delete, R.id.back, R.id.bt_login, R.id.btn_register, R.id.toPasswordPage, R.id.getcode
            , R.id.countryCodeLL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.join_iv_delete:
                et_input_mobile_num.setText("");
                break;
            // Checks run in a fixed order: number empty, code empty, then number format for the
            // chosen country code. The first failure shows its own toast and stops, and login runs
            // only when all three pass. Example: a filled number with a blank code shows the
            // verification-code prompt, not the format error.
            case R.id.bt_login: {
                String mobileNum = et_input_mobile_num.getText().toString();
                if (TextUtils.isEmpty(mobileNum)) {
                    ToastUtil.showText(R.string.please_input_phone_num);
                    return;
                }

                String code = etSmsCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showText(R.string.please_input_ver_code);
                    return;
                }
                if (!ValidateTextUtil.isAreaPhoneNum(mobileNum, countrycodeText.getText().toString().trim())) {
                    ToastUtil.showText(R.string.please_inout_real_phone_num);
                    return;
                }
                login(mobileNum, code);
            }
            break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.toPasswordPage:
                // Passes the trimmed country code currently shown to the password page.
                PasswordLoginActivity.startActivity(this, countrycodeText.getText().toString().trim());
                break;
            case R.id.getcode:
                getSmsCode();
                break;
            case R.id.countryCodeLL:
                Intent countryIntent = new Intent();
                countryIntent.setClass(this, CountryActivity.class);
                // Request code 12 must match the check in onActivityResult, which copies the
                // chosen country number into countrycodeText.
                startActivityForResult(countryIntent, 12);

                break;


            default:
                break;
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void initBundle() {

    }


    @Override
    protected void initView() {

        // Keeps the delete icon in step with the number field. Any change shows it, and
        // afterTextChanged hides it again when the field ends up empty. Clearing through the icon
        // (setText with an empty string) also fires this watcher, so the icon hides itself.
        et_input_mobile_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                iv_join_delete.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (et_input_mobile_num.getText().toString().equals("")) {
                    iv_join_delete.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }


    /**
     * Sends country code, number and code as one request. Loading is shown here but cancelled in
     * this method only on error; on success, hiding it is left to the later steps.
     */
    private void login(String phone, String code) {
        String countryCode = countrycodeText.getText().toString().trim();
        RequestCodeLoginBean codeLoginBean = new RequestCodeLoginBean(countryCode, phone, code);
        showLoading();
        ServiceManager.instance().getService().codeLogin(codeLoginBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseCodeLoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseCodeLoginBean> res) {
                // Tracking is sent before the token is stored, so it reads whatever user id
                // SharePreferenceUtil holds at this moment.
                analysisTrack();
                // 1、保存token
                SharePreferenceUtil.setTokenValue(res.getData().getToken());
                // Called only after the new token has been stored.
                getUserInfo();
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                // Any failure, whether network or server, is reported to the user as a wrong code.
                ToastUtil.showText(getString(R.string.wrong_ver_code_enter_again_02));
            }
        });
    }

    /**
     * Builds a one-element list holding a single event map: page name, current time in
     * milliseconds as a string, event name, and a nested var map with the stored user id and
     * platform. Both callbacks are empty, so the outcome has no effect on login.
     */
    private void analysisTrack() {

        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("p", "dxzMeetingPage");
        data.put("tm", System.currentTimeMillis() + "");
        data.put("n", "loginBntClick");

        Map<String, Object> data2 = new HashMap<>();
        data2.put("login_user_id", SharePreferenceUtil.getUserId());
        data2.put("platform", "android");
        data.put("var", data2);

        list.add(data);


        ServiceManager.instance().getService().analysisTrack(list)
                .enqueue(new ServiceManager.DXZCallback<DXZbean>() {
                    @Override
                    public void onSuccess(DXZbean res) {
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable t) {

                    }
                });
    }

    @BindView(R.id.getcode)
    TextView getcode;

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // The button is disabled before validation to block repeat taps. Every exit below (invalid
        // number, success, error) enables it again.
        getcode.setEnabled(false);
        final String mobileNum = et_input_mobile_num.getText().toString().trim();
        if (!ValidateTextUtil.isAreaPhoneNum(mobileNum, countrycodeText.getText().toString().trim())) {
            ToastUtil.showText(R.string.please_input_right_phone_num);
            getcode.setEnabled(true);
            return;
        }
        RequestSmsSendBean smsSendBean = new RequestSmsSendBean(countrycodeText.getText().toString().trim(), mobileNum);
        showLoading();
        ServiceManager.instance().getService().smsSend(smsSendBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseSmsSendBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseSmsSendBean> res) {
                cancelLoading();
                getcode.setEnabled(true);
                // Only a data status of "success" starts the button state change and writes the
                // response data's message into the code field. Any other status shows the
                // top-level response message as a toast.
                if ("success".equals(res.getData().getStatus())) {
                    //开始验证码按钮的状态变化
                    inputWatcher.changeSmsBtnUI(getcode);
                    etSmsCode.setText(res.getData().getMessage());

                } else {
                    ToastUtil.showText(res.getMessage());
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                getcode.setEnabled(true);
            }
        });
    }


    @Override
    protected void initData() {
        // Created here so inputWatcher exists before any SMS-send success callback uses it. It is
        // given the login button and both input fields.
        inputWatcher = new EditTextInputWatcher(bt_login, et_input_mobile_num, etSmsCode);
    }

    private EditTextInputWatcher inputWatcher;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the country picker result (request 12 with RESULT_OK) updates the displayed country
        // code; every result is still passed to the superclass.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            String countryNumber = bundle.getString("countryNumber");
            countrycodeText.setText(countryNumber);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
