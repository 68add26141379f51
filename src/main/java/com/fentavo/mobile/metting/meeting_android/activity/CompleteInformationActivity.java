/*
 * Collects a nickname and password to finish signing up a mobile number whose country code, number
 * and SMS code arrive as intent extras. The complete button checks both fields, then sends a
 * register request. A successful register stores the returned profile in shared preferences and
 * chains straight into a login with the same password. A successful login sends one analytics
 * event and saves the token. It then broadcasts FINISH_ALL on the EventBus and opens the main
 * screen, or joins a meeting if a join request is pending. A loading indicator spans both network
 * calls.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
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
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestRegisterBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRegisterBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CompleteInformationActivity extends BaseActivity {

    @BindView(R.id.et_input_nickname)
    EditText inputNickname;
    @BindView(R.id.et_input_password)
    EditText inputPassword;
    @BindView(R.id.btn_complete)
    TextView btnComplete;
    @BindView(R.id.iv_show_password)
    ImageView showPassword;

    /**
     * Filled from the launching intent in initBundle and passed unchanged into the register
     * request; each is null when its extra is missing.
     */
    String countryCode;
    String mobileNum;
    String smsCode;
    /**
     * Shared by both text watchers below, so it tracks edits across the two fields rather than per
     * field; it only drives the button background, since the click handler re-validates
     * everything.
     */
    boolean btnCompleteIsClick = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complete_information;
    }

    @Override
    protected void initBundle() {
        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countryCode");
        mobileNum = intent.getStringExtra("mobileNum");
        smsCode = intent.getStringExtra("smsCode");
    }

    @Override
    protected void initView() {
        inputNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != inputNickname) {
                    if (inputNickname.getText().toString().trim().length() > 0) {
                        // The first edit that leaves a field non-empty only sets the flag, and any
                        // later non-empty edit in either field paints the button blue; for
                        // example, typing "a" as nickname sets the flag, then typing "b" as
                        // password turns it blue.
                        if (btnCompleteIsClick) {
                            btnComplete.setBackground(getResources().getDrawable(R.drawable.bg_corner_blue_12));
                        } else {
                            btnCompleteIsClick = true;
                        }
                    } else {
                        // Clearing either field greys the button and resets the flag, so the next
                        // non-empty edit again only re-arms it.
                        btnComplete.setBackground(getResources().getDrawable(R.drawable.bg_corner_blue_cf));
                        btnCompleteIsClick = false;
                    }
                }
            }
        });
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != inputPassword) {
                    if (inputPassword.getText().toString().trim().length() > 0) {
                        if (btnCompleteIsClick) {
                            btnComplete.setBackground(getResources().getDrawable(R.drawable.bg_corner_blue_12));
                        } else {
                            btnCompleteIsClick = true;
                        }
                    } else {
                        btnComplete.setBackground(getResources().getDrawable(R.drawable.bg_corner_blue_cf));
                        btnCompleteIsClick = false;
                    }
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

    @OnClick({R.id.iv_show_password, R.id.back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_show_password:
                showOrHide(inputPassword);
                break;
            case R.id.btn_complete:
                String nickName = inputNickname.getText().toString().trim();
                String passWord = inputPassword.getText().toString().trim();
                // Checks run in a fixed order (empty nickname, empty password, password format,
                // nickname format), and the first failure shows its toast and stops without any
                // request.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showText(R.string.please_input_your_name);
                    return;
                }
                if (TextUtils.isEmpty(passWord)) {
                    ToastUtil.showText(R.string.please_input_psd);
                    return;
                }
                if (!ValidateTextUtil.isPasswordForm(passWord)) {
                    ToastUtil.showText(R.string.reset_psd_tip);
                    return;
                }
                if (!ValidateTextUtil.isNameForm(nickName)) {
                    ToastUtil.showText("名称不可以特殊字符，不超过11位");
                    return;
                }
                completeInformation(nickName, passWord);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the field between hidden and visible password, swapping the eye icon to match.
     */
    private void showOrHide(EditText etPassword) {
        // The cursor position is saved first because changing the input type resets the selection;
        // it is restored at the end.
        int pos = etPassword.getSelectionStart();
        // Any type other than exactly hidden-password text switches to hidden, so a visible field
        // goes hidden and a hidden one goes visible.
        if (etPassword.getInputType() != (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            showPassword.setBackgroundResource(R.mipmap.mq);
        } else {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            showPassword.setBackgroundResource(R.mipmap.mp);
        }
        etPassword.setSelection(pos);
    }

    //验证通过之后的接口
    private void completeInformation(String nickName, String passWord) {
        RequestRegisterBean requestRegisterBean = new RequestRegisterBean();
        requestRegisterBean.setNickname(nickName);
        requestRegisterBean.setPassword(passWord);
        requestRegisterBean.setEmail("user@example.com");
        requestRegisterBean.setCountry_code(countryCode);
        requestRegisterBean.setMobile_number(mobileNum);
        requestRegisterBean.setSms_code(smsCode);
        // The loading indicator shown here is cancelled only on register failure, or when the
        // chained login succeeds or fails.
        showLoading();
        ServiceManager.instance().getService().register(requestRegisterBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseRegisterBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseRegisterBean> res) {
                // The response profile is cached before logging in, so later code reading the user
                // id from preferences sees this new account.
                ResponseRegisterBean responseUserInfoBean = res.getData();
                SharePreferenceUtil.setUserId(responseUserInfoBean.getId());
                SharePreferenceUtil.setUserNike(responseUserInfoBean.getNickname());
                SharePreferenceUtil.setCountryCode(responseUserInfoBean.getCountry_code());
                SharePreferenceUtil.setAvatar(responseUserInfoBean.getAvatar());
                SharePreferenceUtil.setPhone(responseUserInfoBean.getMobile_number());
                // The login uses the mobile number and country code echoed by the server, but the
                // password the user typed, since the response does not carry one.
                login(res.getData().getMobile_number(), passWord, res.getData().getCountry_code());
            }

            @Override
            public void onError(ErrorBody error, Throwable tr) {
                cancelLoading();
            }
        });
    }

    private void login(String mobileNum, String psd, String countryCodeStr) {
        RequestLoginBean loginBean = new RequestLoginBean(mobileNum, psd);
        // The username is the country code and number joined by a hyphen; for country code "86"
        // and number "5551234" it becomes "86-5551234".
        loginBean.setUsername(countryCodeStr + "-" + mobileNum);
        loginBean.setPassword(psd);
        ServiceManager.instance().getService().login(loginBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseLoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseLoginBean> res) {
                // Runs before the token is saved; the user id it reports was stored from the
                // register response.
                analysisTrack();
                SharePreferenceUtil.setTokenValue(res.getData().getToken());
                cancelLoading();
                // FINISH_ALL is posted before the main screen starts so subscribed screens from
                // the sign-up flow can close themselves.
                EventBus.getDefault().post(BusDefaultEvent.FINISH_ALL);
                toMain();
            }

            @Override
            public void onError(ErrorBody error, Throwable tr) {
                cancelLoading();
                ToastUtil.showText(getString(R.string.request_net_failed));
            }
        });
    }

    /**
     * Builds a single click event with page, string timestamp, event name and a nested map of user
     * id and platform, wrapped in a one-element list.
     */
    private void analysisTrack(){
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> obj1 = new HashMap<>();
        obj1.put("p","dxzMeetingPage");
        obj1.put("tm", System.currentTimeMillis() + "");
        obj1.put("n", "loginBntClick");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("login_user_id",SharePreferenceUtil.getUserId());
        map2.put("platform","android");
        obj1.put("var",map2);
        list.add(obj1);

        // Fire-and-forget: both callbacks are empty, so a tracking failure never affects the login
        // flow.
        ServiceManager.instance().getService()
                .analysisTrack(list)
                .enqueue(new ServiceManager.DXZCallback<DXZbean>() {

                    @Override
                    public void onSuccess(DXZbean res) {

                    }

                    @Override
                    public void onError(ErrorBody error, Throwable tr) {

                    }
                });
    }

    /**
     * 启动首页
     */
    private void toMain() {
        // With no pending join request this opens the main screen normally.
        if (CommonLoginActivity.requestJoinBean == null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // A pending join request is passed as a clone and the static field is cleared, so it
            // is used exactly once.
            MainActivity.startActivityToJoin(this, CommonLoginActivity.requestJoinBean.clone());
            CommonLoginActivity.requestJoinBean = null;
        }
    }
}
