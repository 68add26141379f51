/*
 * First step of registration: it collects a country code, a phone number and an SMS code, checks
 * them locally, and asks the server to verify the code before opening CompleteInformationActivity.
 * The get-code button calls smsSend. On a "success" status the SMS field is filled with the
 * response message and the watcher's changeSmsBtnUI is applied to the button. The isRegister flag,
 * toggled by the agreement row, gates registration. The country code can be changed through the
 * picker, using request code 12.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

import java.util.Random;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_input_mobile_num)
    EditText et_input_mobile_num;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.btn_register)
    TextView btn_register;
    @BindView(R.id.countrycodeText)
    TextView countrycodeText;
    @BindView(R.id.register_protocol_iv)
    ImageView registerProtocolIv;

    /**
     * Created in initData. getSmsCode's success callback calls changeSmsBtnUI on it, so initData
     * must have run before a code is requested.
     */
    private EditTextInputWatcher inputWatcher;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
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

    /**
     * Agreement checkbox state. It starts false, so the user must tap the agreement row before
     * register sends anything.
     */
    private boolean isRegister = false;

    @OnClick({R.id.back, R.id.getcode, R.id.btn_register, R.id.countryCodeLL, R.id.register_protocol_ll, R.id.register_register_message_tv, R.id.register_register_secret_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getcode:
                getSmsCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.countryCodeLL:
                Intent countryIntent = new Intent();
                countryIntent.setClass(this, CountryActivity.class);
                // Request code 12 must match the check in onActivityResult.
                startActivityForResult(countryIntent, 12);
                break;
            case R.id.register_protocol_ll:
                // The flag and the icon are flipped together, so the picture always shows the
                // value register will check.
                if (isRegister) {
                    isRegister = false;
                    registerProtocolIv.setBackground(getResources().getDrawable(R.mipmap.unchecked));
                } else {
                    isRegister = true;
                    registerProtocolIv.setBackground(getResources().getDrawable(R.mipmap.checked1));
                }
                break;
            case R.id.register_register_message_tv:
                // CommonWebViewActivity receives the page address under "url" and its heading
                // under "title"; the secret link below does the same with a different page.
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("url", "https://meeting.example/schedule/#/register-protocol");
                intent.putExtra("title", getResources().getString(R.string.register_and_register_protocol_link));
                startActivity(intent);
                break;
            case R.id.register_register_secret_tv:
                Intent intent2 = new Intent(this, CommonWebViewActivity.class);
                intent2.putExtra("url", "https://meeting.example/schedule/#/privacy-policy");
                intent2.putExtra("title", getResources().getString(R.string.register_and_register_secret_link));
                startActivity(intent2);
                break;
        }
    }

    private void getSmsCode() {
        // Disabled before validation so repeated taps cannot send duplicate requests. The
        // invalid-number exit, the success callback and the error callback each re-enable it.
        getcode.setEnabled(false);
        String mobileNum = et_input_mobile_num.getText().toString().trim();
        // The number is validated against the selected country code, so the same digits can pass
        // for one country and fail for another.
        if (!ValidateTextUtil.isAreaPhoneNum(mobileNum,countrycodeText.getText().toString().trim())) {
            ToastUtil.showText(getString(R.string.please_inout_real_phone_num));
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
                // Only the "success" status fills the code field and updates the button. Any other
                // status shows the top-level response message and leaves the field as it was.
                if ("success".equals(res.getData().getStatus())) {
                    etSmsCode.setText(res.getData().getMessage());
                    inputWatcher.changeSmsBtnUI(getcode);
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
        // Kept in a field, unlike in the password screen, because getSmsCode later needs it for
        // changeSmsBtnUI.
        inputWatcher = new EditTextInputWatcher(btn_register, 4, et_input_mobile_num, etSmsCode);
    }

    /**
     * Checks run in this order: empty number, empty code, number format for the country, then
     * agreement. The first failure shows its message and returns before any request or loading
     * indicator.
     */
    private void register() {
        String countryCode = countrycodeText.getText().toString().trim();
        String mobileNum = et_input_mobile_num.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNum)) {
            ToastUtil.showText(getString(R.string.please_inout_real_phone_num));
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showText(getString(R.string.please_input_ver_code));
            return;
        }
        if (!ValidateTextUtil.isAreaPhoneNum(mobileNum,countrycodeText.getText().toString().trim())) {
            ToastUtil.showText(R.string.please_inout_real_phone_num);
            return;
        }
        if (!isRegister) {
            ToastUtil.showText(R.string.agreement_tips);
            return;
        }
        RequestSmsCheckBean requestSmsCheckBean = new RequestSmsCheckBean();
        requestSmsCheckBean.sms_code = smsCode;
        requestSmsCheckBean.mobile_number = mobileNum;
        requestSmsCheckBean.country_code = countryCode;
        showLoading();
        ServiceManager.instance().getService().smsCheck(requestSmsCheckBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseSmsCheckBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseSmsCheckBean> res) {
                cancelLoading();
                // A null response or a false validate flag keeps the user on this page with an
                // invalid-code message.
                if (res == null || !res.getData().validate) {
                    ToastUtil.showText(getString(R.string.please_inout_real_ver_code));
                } else {
                    // The three values are forwarded under the keys countryCode, mobileNum and
                    // smsCode, so the receiving screen must read them under those same names.
                    Intent intent = new Intent(RegisterActivity.this, CompleteInformationActivity.class);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("mobileNum", mobileNum);
                    intent.putExtra("smsCode", smsCode);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
            }
        });

    }


    /**
     * Builds a string of the given length. For each position it flips a coin between a letter and
     * a digit. A letter then takes another coin flip between base 65 ('A') and 97 ('a') and adds
     * 0–25; a digit is 0–9. For example, a length of 3 could give "a7Q". A length of 0 or less
     * returns "".
     */
    public String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same handling as the login screen: a cancelled picker keeps the current code, and the
        // country name is read but unused.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            bundle.getString("countryName");
            String countryNumber = bundle.getString("countryNumber");
            countrycodeText.setText(countryNumber);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
