/*
 * Logs in with a mobile number and password in two network steps. getToken first posts a
 * password-grant form to the OAuth token endpoint. When the HTTP status is 200, it keeps the
 * access token and sends it with the number to dxzLogin. A successful dxzLogin sends a tracking
 * event, stores the returned token and the number as the username, then calls getUserInfo. Error
 * code 21016 instead opens DxzCompleteInformationActivity with the access token and number as
 * extras.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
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
import com.fentavo.mobile.metting.meeting_android.net.request.RequestDxzLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseDxzLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseOauthTokenBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DxzLoginActivity extends CommonLoginActivity {

    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.et_input_mobile_num)
    EditText et_input_mobile_num;
    @BindView(R.id.et_input_psd)
    EditText et_input_psd;

    String mobileNum;
    public static final String COUNTRY_CODE_FROM_REGISTER = "COUNTRY_CODE_FROM_REGISTER";
    /**
     * Set from the OAuth response and read both by the login request and by the extra passed to
     * the completion screen. The callback nesting ensures it is assigned before either use.
     */
    String accessToken;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dxz_login;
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
        // The watcher gets the login button and both fields but is not stored, so nothing else
        // here refers to it.
        new EditTextInputWatcher(btLogin, new EditText[]{et_input_mobile_num, et_input_psd});
    }

    @OnClick({R.id.back, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.bt_login:
                // The number is kept untrimmed in the field while the password is trimmed. Each is
                // only checked for emptiness before getToken.
                mobileNum = et_input_mobile_num.getText().toString();
                if (TextUtils.isEmpty(mobileNum)) {
                    ToastUtil.showText(R.string.please_input_phone_num);
                    return;
                }
                String psd = et_input_psd.getText().toString().trim();
                if (TextUtils.isEmpty(psd)) {
                    ToastUtil.showText(R.string.please_input_psd);
                    return;
                }
                getToken(mobileNum, psd);
                break;
            default:
                break;

        }
    }

    private void getToken(final String mobileNum, String psd) {
        showLoading();
        // The form keys follow the OAuth 2.0 password grant: grant type, user credentials, and the
        // client's id and secret.
        HashMap<String, String> map = new HashMap<>();

        map.put("grant_type", "password");
        map.put("username", mobileNum);
        map.put("password", psd);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");

        ServiceManager.instance().getService().getOauthToken(map).enqueue(new Callback<ResponseOauthTokenBean>() {
            @Override
            public void onResponse(Call<ResponseOauthTokenBean> call, Response<ResponseOauthTokenBean> response) {
                // Only an HTTP status of exactly 200 proceeds. Any other status, such as 401, is
                // reported as a wrong phone or password. A transport failure goes to onFailure,
                // which only dismisses loading.
                if (response.raw().code() == 200) {
                    accessToken = response.body().access_token;
                    RequestDxzLoginBean requestDxzLoginBean = new RequestDxzLoginBean();
                    requestDxzLoginBean.username = mobileNum;
                    requestDxzLoginBean.token = accessToken;
                    ServiceManager.instance().getService().dxzLogin(requestDxzLoginBean).enqueue(
                            new ServiceManager.Callback<BaseResponse<ResponseDxzLoginBean>>() {
                                @Override
                                public void onSuccess(BaseResponse<ResponseDxzLoginBean> res) {
                                    // Tracking is sent before the new token is saved. The user id
                                    // it reads is therefore whatever preferences hold at this
                                    // moment.
                                    analysisTrack();
                                    SharePreferenceUtil.setTokenValue(res.getData().getToken());
                                    SharePreferenceUtil.setDxzUsername(mobileNum);
                                    getUserInfo();
                                }

                                @Override
                                public void onError(ErrorBody error, Throwable throwable) {
                                    cancelLoading();
                                    // Only code 21016 leads to the completion screen, carrying the
                                    // OAuth access token and the number typed here. Any other
                                    // error just dismisses loading.
                                    if (error.getCode() == 21016) {
                                        Intent intent = new Intent(DxzLoginActivity.this, DxzCompleteInformationActivity.class);
                                        intent.putExtra("accessToken", accessToken);
                                        intent.putExtra("dxzUserName", mobileNum);
                                        startActivity(intent);
                                    }
                                }
                            }
                    );
                } else {
                    cancelLoading();
                    ToastUtil.showText(R.string.phone_or_psd_error);
                }
            }

            @Override
            public void onFailure(Call<ResponseOauthTokenBean> call, Throwable t) {
                cancelLoading();
            }
        });
    }

    private void analysisTrack() {
        // Builds a one-element list holding a single event map with these entries: page
        // "dxzLoginPage", event "loginBntClick", the current time in milliseconds as a string, and
        // a nested "var" map with the user id and platform. Both callbacks are empty, so the
        // result never affects login.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("p", "dxzLoginPage");
        data.put("tm", "" + System.currentTimeMillis());
        data.put("n", "loginBntClick");
        Map<String, Object> data2 = new HashMap<>();
        data2.put("login_user_id", SharePreferenceUtil.getUserId());
        data2.put("platform", "android");
        data.put("var", data2);
        list.add(data);
        ServiceManager.instance().getService().analysisTrack(list).enqueue(
                new ServiceManager.DXZCallback<DXZbean>() {
                    @Override
                    public void onSuccess(DXZbean res) {

                    }

                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {

                    }
                }
        );
    }
}
