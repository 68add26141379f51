/*
 * Collects the phone number for a password reset and forwards it, with a country code, to the
 * verification-code screen. The country code shown comes first from the launching intent's extra,
 * then from the saved preference, and can be replaced by a pick returned from CountryActivity
 * under request code 12. Pressing next checks that the number is non-empty and valid for the
 * displayed country code. Only then does it hand both values to
 * ForgotPsdVerCodeActivity.startActivity.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

/**
 * 忘记密码 - 输入手机号码
 */
public class ForgotPsdActivity extends com.fentavo.mobile.metting.meeting_android.activity.BaseActivity {

    @BindView(R.id.et_input_mobile_num)
    EditText et_input_mobile_num;
    @BindView(R.id.bt_next)
    TextView bt_next;
    @BindView(R.id.countrycodeText)
    TextView countrycodeText;
    @BindView(R.id.ll_clear)
    LinearLayout ll_clear;

    /**
     * Intent extra key shared by startActivity and initData; if the two sides used different keys
     * the passed country code would be lost and the saved one used instead.
     */
    private static final String COUNTRY_CODE_FROM_REGISTER = "COUNTRY_CODE_FROM_REGISTER";

    /**
     * Entry point for callers; a null or empty countryCode is allowed and makes initData fall back
     * to the saved country code.
     */
    public static void startActivity(Context context, String countryCode) {
        Intent intent = new Intent(context, ForgotPsdActivity.class);
        intent.putExtra(COUNTRY_CODE_FROM_REGISTER, countryCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_frogot_psd;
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

        // Ties the next button and the clear control to the phone field through
        // EditTextInputWatcher; the watcher is created for its side effects and not stored.
        new EditTextInputWatcher(bt_next, ll_clear, et_input_mobile_num);

        //获取来自注册界面的区号
        String smsCode = getIntent().getStringExtra(COUNTRY_CODE_FROM_REGISTER);
        // The intent value wins over the stored one; if both are empty the country code text keeps
        // whatever the layout sets.
        if (!TextUtils.isEmpty(smsCode)) {
            countrycodeText.setText(smsCode);
        } else {

            //获取sp 设置上次使用的区号
            if (!TextUtils.isEmpty(SharePreferenceUtil.getCountryCode())) {
                countrycodeText.setText(SharePreferenceUtil.getCountryCode());
            }
        }
    }

    @OnClick({R.id.bt_next, R.id.back, R.id.ll_clear, R.id.countryCodeLL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:

                String phoneNum = et_input_mobile_num.getText().toString();

                //输入框内容为空
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showText(R.string.please_input_phone_num);
                    return;
                }

                //输入的手机号不符合标准
                if (!ValidateTextUtil.isAreaPhoneNum(phoneNum, countrycodeText.getText().toString().trim())) {
                    ToastUtil.showText(R.string.please_inout_real_phone_num);
                    return;
                }

                //跳转到输入验证码界面
                ForgotPsdVerCodeActivity.startActivity(this,
                        countrycodeText.getText().toString().trim(),
                        et_input_mobile_num.getText().toString().trim());
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ll_clear:
                et_input_mobile_num.setText("");
                break;
            case R.id.countryCodeLL:
                // Launched for a result; onActivityResult matches the same request code 12 to read
                // the chosen code back.
                Intent it = new Intent();
                it.setClass(ForgotPsdActivity.this, CountryActivity.class);
                startActivityForResult(it, 12);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request 12 with RESULT_OK update the code, so a cancelled pick leaves
        // the previous code on screen; the super call still runs for every result.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                bundle.getString("countryName");
                String countryNumber = bundle.getString("countryNumber");
                countrycodeText.setText(countryNumber);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
