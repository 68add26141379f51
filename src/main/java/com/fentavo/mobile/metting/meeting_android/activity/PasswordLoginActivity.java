/*
 * Password login screen: it reads a phone number and a password, joins the number to the displayed
 * country code, and submits a login request. The country code comes from the launching intent
 * extra, then from the stored preference, and can be replaced by the country picker's result. On
 * success a tracking event is fired, the token is saved, and getUserInfo is called, in that order.
 * On any error the loading state is cancelled and a credentials error is shown. The other buttons
 * open registration, password recovery and SMS login.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.DXZbean;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseLoginBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasswordLoginActivity extends CommonLoginActivity {

    /**
     * Extra key written by startActivity and read in initData. Its value is a country code, even
     * though initData reads it into a variable named smsCode.
     */
    private static final String COUNTRY_CODE_FROM_REGISTER = "COUNTRY_CODE_FROM_REGISTER";
    @BindView(R.id.et_input_mobile_num)
    EditText et_input_mobile_num;
    @BindView(R.id.et_input_psd)
    EditText et_input_psd;
    @BindView(R.id.bt_login)
    TextView bt_login;
    @BindView(R.id.countrycodeText)
    TextView countrycodeText;

    /**
     * Static entry point for screens that already hold a country code, so this screen opens with
     * that code preselected.
     */
    public static void startActivity(Context context,String contryCode){
        Intent intent = new Intent(context, PasswordLoginActivity.class);
        intent.putExtra(COUNTRY_CODE_FROM_REGISTER,contryCode);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_password_login;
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
        new EditTextInputWatcher(bt_login,et_input_mobile_num,et_input_psd);
        // The intent extra takes priority over the stored code. If both are empty, the layout's
        // initial text stays.
        String smsCode = getIntent().getStringExtra(COUNTRY_CODE_FROM_REGISTER);
        if (!TextUtils.isEmpty(smsCode)){
            countrycodeText.setText(smsCode);
        } else if (!TextUtils.isEmpty(SharePreferenceUtil.getCountryCode())){
            countrycodeText.setText(SharePreferenceUtil.getCountryCode());
        }
    }

    @OnClick({R.id.back,R.id.btn_register,R.id.forgot_psd,R.id.bt_login,R.id.countryCodeLL,R.id.toSmsPage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forgot_psd:
                ForgotPsdActivity.startActivity(this,countrycodeText.getText().toString().trim());
                break;
            case R.id.bt_login:
                // Unlike the password, the number is not trimmed, so any surrounding spaces are
                // carried into the username.
                String mobileNum = et_input_mobile_num.getText().toString();
                if (TextUtils.isEmpty(mobileNum)) {
                    ToastUtil.showText(R.string.please_input_phone_num);
                    return;
                }
                String psd = et_input_psd.getText().toString().trim();
                if (TextUtils.isEmpty(psd)) {
                    ToastUtil.showText(R.string.please_input_psd);
                    return;
                }
                login(mobileNum, psd);
                break;
            case R.id.countryCodeLL:
                Intent countryIntent = new Intent();
                countryIntent.setClass(this, CountryActivity.class);
                // Request code 12 must match the check in onActivityResult, or the picked country
                // is ignored.
                startActivityForResult(countryIntent, 12);
                break;
            case R.id.toSmsPage:
                startActivity(new Intent(this,SmsLoginActivity.class));
                break;
        }
    }

    private void login(String mobileNum, String psd) {
        String countryCode = countrycodeText.getText().toString().trim();
        RequestLoginBean loginBean = new RequestLoginBean(mobileNum, psd);
        // The username is the country code, a hyphen, then the number. For example, "86" and
        // "5550100" give "86-5550100". An empty country field gives "-5550100".
        loginBean.setUsername(countryCode + "-" + mobileNum);
        loginBean.setPassword(psd);
        showLoading();
        ServiceManager.instance().getService().login(loginBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseLoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseLoginBean> res) {
                // This runs before the new token is saved and before getUserInfo, so the user id
                // it records is whichever one preferences already hold.
                analysisTrack();
                // The token is written before getUserInfo is called, so that call runs with the
                // new token already in preferences.
                SharePreferenceUtil.setTokenValue(res.getData().getToken());
                getUserInfo();
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                // Network failures and server rejections both end here and produce the same
                // wrong-credentials message.
                cancelLoading();
                ToastUtil.showText(getString(R.string.username_or_password_error));
            }
        });
    }

    /**
     * Builds a one-element list of event maps: page name, timestamp as a string, event name, and a
     * nested "var" map holding the stored user id and the platform. Both callbacks are empty, so
     * the outcome never affects login.
     */
    private void analysisTrack() {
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
        ServiceManager.instance().getService().analysisTrack(list).enqueue(new ServiceManager.DXZCallback<DXZbean>() {
            @Override
            public void onSuccess(DXZbean res) {
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the picker replaces the code; cancelling leaves the current text.
        // The country name is read but discarded.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            bundle.getString("countryName");
            String countryNumber = bundle.getString("countryNumber");
            countrycodeText.setText(countryNumber);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
