/*
 * Binds a mobile number to an account that needs one, using a phone number, country code and SMS
 * code entered here. initBundle reads the access token and user name from the intent extras, and
 * the bind request reuses both. Tapping getcode sends an SMS request, and a successful reply may
 * fill the code field. The country picker is started with request code 12, and its result sets
 * countrycodeText, whose text goes into both requests. After a successful bind, the returned token
 * and the user name are saved to preferences before getUserInfo runs.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestBindMobileBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseBindMobileBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

public class DxzCompleteInformationActivity extends BaseActivity {
    @BindView(R.id.countrycodeText)
    TextView countrycodeText;
    @BindView(R.id.et_input_mobile_num)
    EditText et_input_mobile_num;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.btn_complete)
    TextView btn_complete;
    /**
     * Kept as a field because getSmsCode calls changeSmsBtnUI on it after a successful send, so
     * initData must have created it before that callback runs.
     */
    private EditTextInputWatcher inputWatcher;
    /**
     * Both values come from the launching intent in initBundle and stay null if the extras are
     * absent. accessToken is sent as the bind request's token.
     */
    String accessToken;
    String dxzUserName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dxz_complete_information;
    }

    @Override
    protected void initBundle() {
        Intent intent = getIntent();
        accessToken = intent.getStringExtra("accessToken");
        dxzUserName = intent.getStringExtra("dxzUserName");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back, R.id.countryCodeLL, R.id.getcode, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.countryCodeLL:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // Request code 12 is the value onActivityResult matches, and any other code is
                // ignored there.
                startActivityForResult(intent, 12);
                break;
            case R.id.getcode:
                getSmsCode();
                break;

            case R.id.btn_complete:
                // The mobile number is only checked for emptiness. The SMS code is trimmed before
                // its check, so a code of only spaces is rejected. The country code is whatever
                // countrycodeText shows, so the layout's default is sent if the picker was never
                // used.
                String mobileNum = et_input_mobile_num.getText().toString();
                if (TextUtils.isEmpty(mobileNum)) {
                    ToastUtil.showText(R.string.please_input_phone_num);
                    return;
                }
                String smsCode = etSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showText(R.string.please_input_ver_code);
                    return;
                }
                String countryCode = countrycodeText.getText().toString().trim();
                completeInformation(dxzUserName, smsCode, mobileNum, countryCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        inputWatcher = new EditTextInputWatcher(btn_complete, new EditText[]{et_input_mobile_num, etSmsCode});
    }

    private void completeInformation(String userName, String smsCode, String mobileNum, String countryCode) {
        RequestBindMobileBean bindMobileBean = new RequestBindMobileBean();
        bindMobileBean.country_code = countryCode;
        bindMobileBean.mobile_number = mobileNum;
        bindMobileBean.sms_code = smsCode;
        bindMobileBean.username = userName;
        bindMobileBean.token = accessToken;
        // onError cancels the loading indicator. On success this method leaves it to the following
        // getUserInfo call.
        showLoading();
        ServiceManager.instance().getService().bindMobile(bindMobileBean).enqueue(
                new ServiceManager.Callback<BaseResponse<ResponseBindMobileBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResponseBindMobileBean> res) {
                        // The token from the bind response replaces the stored one. userName, the
                        // extra received from the login screen, is stored as the username before
                        // getUserInfo is called.
                        SharePreferenceUtil.setTokenValue(res.getData().getToken());
                        SharePreferenceUtil.setDxzUsername(userName);
                        getUserInfo();
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable t) {
                        cancelLoading();
                    }
                }
        );
    }

    private void getSmsCode() {
        // Disabling the button first blocks repeated taps while a request is pending. Each exit
        // path re-enables it: an empty number, success and error.
        getcode.setEnabled(false);
        String mobileNum = et_input_mobile_num.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNum)) {
            ToastUtil.showText(R.string.please_input_right_phone_num);
            getcode.setEnabled(true);
            return;
        }
        // The country code and number are both trimmed and passed to the request constructor.
        RequestSmsSendBean smsSendBean = new RequestSmsSendBean(countrycodeText.getText().toString().trim(), mobileNum);
        showLoading();
        ServiceManager.instance().getService()
                .smsSend(smsSendBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseSmsSendBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseSmsSendBean> res) {
                cancelLoading();
                getcode.setEnabled(true);
                // Only a data status of exactly "success" counts. In that case the data's message
                // text is written into the code field. Any other status shows the response's
                // top-level message instead.
                if ("success".equals(res.getData().getStatus())) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the picker started with code 12 is handled. The country
        // name is read, but only countryNumber is shown.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("countryName");
            String code = bundle.getString("countryNumber");
            countrycodeText.setText(code);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
