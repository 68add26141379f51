/*
 * Resets the logged-in user's password with a code sent by SMS to the phone number saved in
 * SharePreferenceUtil. initData shows that number masked in the phone field and sets up an input
 * watcher over the three inputs and the save button. getcode requests a code. save checks the code
 * and password locally, then sends the reset request. On success the stored session is cleared, an
 * event is posted to close the other screens, and the login screen opens. Both requests send the
 * country code text and the saved phone, not the masked text shown on screen.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.dialog.LoadingDialog;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestResetPasswordBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseResetPasswordBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.utils.EditTextInputWatcher;

import org.greenrobot.eventbus.EventBus;

public class ModifyPasswordActivity extends CommonLoginActivity {
    @BindView(R.id.countrycodeText)
    TextView countrycodeText;

    @BindView(R.id.et_input_mobile_num)
    EditText et_input_mobile_num;
    @BindView(R.id.getcode)
    TextView getcode;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.iv_show_password)
    ImageView showPassword;
    @BindView(R.id.modifyPassWord)
    EditText modifyPassWord;
    /**
     * Set in initData and used on the success path of getSmsCode.
     */
    private EditTextInputWatcher inputWatcher;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_password;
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

    @OnClick({R.id.back,R.id.getcode,R.id.iv_show_password,R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_show_password:

                showOrHide(modifyPassWord);

                break;
            case R.id.getcode:
                //发送验证码
                getSmsCode();
                break;
            case R.id.save:
                String code = etSmsCode.getText().toString();
                // Checks run in order (empty code, then empty password, then password format) and
                // stop at the first failure with its own toast; the request is sent only when all
                // pass.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showText(R.string.please_input_ver_code);
                    return;
                }
                String psd = modifyPassWord.getText().toString();
                if (TextUtils.isEmpty(psd)) {
                    ToastUtil.showText(R.string.please_input_psd);
                    return;
                }
                if (!ValidateTextUtil.isPasswordForm(psd)) {
                    ToastUtil.showText(R.string.reset_psd_tip);
                    return;
                }
                modify(psd, code);
                break;
        }
    }

    private void showOrHide(EditText etPassword) {
        // The caret position is saved before the type change and restored after it, so toggling
        // visibility does not move the cursor.
        int pos = etPassword.getSelectionStart();
        // TYPE_CLASS_TEXT is 0x1, TYPE_TEXT_VARIATION_PASSWORD is 0x80 and
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD is 0x90. So the hidden type is 0x81 and the visible
        // one below ORs to 0x91. Any type other than exactly 0x81, including the visible one,
        // switches the field to hidden; 0x81 switches it to visible.
        if (etPassword.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPassword.setBackgroundResource(R.mipmap.mq);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPassword.setBackgroundResource(R.mipmap.mp);
        }
        etPassword.setSelection(pos);
    }

    private void modify(String psd, String code) {
        String countryCode=countrycodeText.getText().toString().trim();
        // The phone comes from preferences, because et_input_mobile_num only holds the masked
        // display form.
        RequestResetPasswordBean resetPasswordBean=new RequestResetPasswordBean(countryCode,SharePreferenceUtil.getPhone(), code,psd);
        showLoading();
        ServiceManager.instance().getService()
          .resetPassword(resetPasswordBean)
          .enqueue(new ServiceManager.Callback<BaseResponse<ResponseResetPasswordBean>>() {
              @Override
              public void onSuccess(BaseResponse<ResponseResetPasswordBean> response) {
                  ToastUtil.showText(getString(R.string.psd_notify_success));
                  // This path does not call cancelLoading. onStop runs LoadingDialog.stop once
                  // this screen stops behind the login screen.
                  logout();
                  
              }

              @Override
              public void onError(ErrorBody error, Throwable t) {
                  cancelLoading();
                  // Every failure, whether a rejected code or a network error, shows the same
                  // wrong-code message.
                  ToastUtil.showText(getString(R.string.wrong_ver_code_enter_again_02));

              }
          });
    }

    private void getSmsCode() {
        // Disabled until the request returns, so repeated taps cannot send several code requests;
        // both callbacks enable it again.
        getcode.setEnabled(false);
        RequestSmsSendBean smsSendBean= new RequestSmsSendBean(countrycodeText.getText().toString().trim(), SharePreferenceUtil.getPhone());
        showLoading();
        ServiceManager.instance().getService()
                .smsSend(smsSendBean)
                .enqueue(new ServiceManager.Callback<BaseResponse<ResponseSmsSendBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResponseSmsSendBean> response) {
                        cancelLoading();
                        getcode.setEnabled(true);
                        // Only an exact "success" status fills etSmsCode with the data message and
                        // hands getcode to the input watcher. Any other status shows the
                        // envelope's message instead.
                        if ("success".equals(response.getData().getStatus())) {
                            etSmsCode.setText(response.getData().getMessage());
                            inputWatcher.changeSmsBtnUI(getcode);
                        } else {
                            ToastUtil.showText(response.getMessage());

                        }


                    }

                    @Override
                    public void onError(ErrorBody error, Throwable t) {
                        cancelLoading();
                        // A failed request enables the button again without showing the user
                        // anything.
                        getcode.setEnabled(true);

                    }
                });
    }

    @Override
    protected void initData() {
        inputWatcher = new EditTextInputWatcher(save, new EditText[]{et_input_mobile_num, etSmsCode, modifyPassWord});
        et_input_mobile_num.setText(ValidateTextUtil.strMobileMask(SharePreferenceUtil.getPhone()));

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the loading dialog whenever the screen stops, which also ends any indicator left
        // open by a reset that succeeded.
        LoadingDialog.stop();
    }

    private void logout() {
        // Each stored session value is overwritten with an empty string rather than removed.
        SharePreferenceUtil.setTokenValue("");
        SharePreferenceUtil.setUserId("");
        SharePreferenceUtil.setUserNike("");
        SharePreferenceUtil.setCountryCode("");
        SharePreferenceUtil.setAvatar("");
        SharePreferenceUtil.setPhone("");
        // FINISH_ALL goes to the default EventBus for any subscribed screens. This activity does
        // not call finish itself before starting LoginActivity.
        EventBus.getDefault().post(BusDefaultEvent.FINISH_ALL);
        startActivity(new Intent(this, LoginActivity.class));
    }
}
