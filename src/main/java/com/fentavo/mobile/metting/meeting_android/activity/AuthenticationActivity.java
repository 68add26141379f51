/*
 * Confirms the user's identity by SMS before opening CancelAccountActivity. It shows the stored
 * phone number masked, and the get-code button sends smsSend with the country code from codeTv and
 * the stored phone. The verify area is enabled only when at least four characters are typed; it
 * sends smsCheck, and a valid result opens the cancel screen and closes this one.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

/**
 * desc   : 身份认证
 */
public class AuthenticationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.verification_tv)
    TextView verificationTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.verification_ll)
    LinearLayout verificationLl;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    /**
     * Created in initData and used only after a successful send, to update getcode through
     * changeSmsBtnUI.
     */
    private EditTextInputWatcher inputWatcher;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.authentication));
        phoneTv.setText(ValidateTextUtil.strMobileMask(SharePreferenceUtil.getPhone()));
        // Starts disabled, so verify can't be tapped until the TextWatcher below sees enough
        // input.
        verificationLl.setEnabled(false);
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Four characters is the threshold: "123" leaves the verify area grey and
                // disabled, while "1234" or any longer input turns it blue and enables it.
                if (etSmsCode.getText().length() >= 4) {
                    verificationTv.setTextColor(getResources().getColor(R.color.blue_12));
                    verificationLl.setEnabled(true);
                } else {
                    verificationTv.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
                    verificationLl.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        inputWatcher = new EditTextInputWatcher();
    }

    @OnClick({R.id.back, R.id.getcode, R.id.verification_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getcode:
                getSmsCode();
                break;
            case R.id.verification_ll:
                smsCheck();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // Disabled while the request is in flight so repeated taps can't send several codes; both
        // callbacks enable it again.
        getcode.setEnabled(false);
        RequestSmsSendBean smsSendBean = new RequestSmsSendBean(codeTv.getText().toString().trim(), SharePreferenceUtil.getPhone());
        showLoading();
        ServiceManager.instance().getService().smsSend(smsSendBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseSmsSendBean>>() {

            @Override
            public void onSuccess(BaseResponse<ResponseSmsSendBean> res) {
                cancelLoading();
                getcode.setEnabled(true);
                // On a "success" status the returned message is written into the code field;
                // setText fires the TextWatcher, which enables verify if that text has four or
                // more characters.
                if ("success".equals(res.getData().getStatus())) {
                    etSmsCode.setText(res.getData().getMessage());
                    inputWatcher.changeSmsBtnUI(getcode);
                } else {
                    // Any other status shows the server's message, and the code field is left as
                    // it was.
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

    /**
     * 验证短信验证码
     */
    private void smsCheck() {
        showLoading();
        RequestSmsCheckBean requestSmsCheckBean = new RequestSmsCheckBean();
        // The request carries the trimmed input, the stored phone number and the country code
        // shown in codeTv, matching what getSmsCode sent.
        requestSmsCheckBean.sms_code = etSmsCode.getText().toString().trim();
        requestSmsCheckBean.mobile_number = SharePreferenceUtil.getPhone();
        requestSmsCheckBean.country_code = codeTv.getText().toString().trim();
        ServiceManager.instance().getService().smsCheck(requestSmsCheckBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseSmsCheckBean>>() {

            @Override
            public void onSuccess(BaseResponse<ResponseSmsCheckBean> res) {
                cancelLoading();
                // A null response or an invalid result counts as a wrong code.
                if (res == null || !res.getData().validate) {
                    ToastUtil.showText(getString(R.string.wrong_ver_code_enter_again));
                } else {
                    // On a valid code, this screen is closed after the cancel screen opens, so
                    // pressing back does not return to the check.
                    startActivity(new Intent(AuthenticationActivity.this, CancelAccountActivity.class));
                    finish();
                }

            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                // Every request failure is shown as a wrong code, whatever the cause.
                ToastUtil.showText(R.string.wrong_ver_code_enter_again);
            }
        });
    }
}
