/*
 * Nickname editor: the field is prefilled from the stored nickname, and the submit row is enabled
 * and coloured only while the field has text. Submitting sends the trimmed nickname through
 * changeName. A success code then shows a toast, saves the name locally and closes the screen. A
 * delete row clears the field and is visible only while there is text.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SetNickActivity extends BaseActivity {
    @BindView(R.id.verification_tv)
    TextView verificationTv;
    @BindView(R.id.verification_ll)
    LinearLayout verificationLl;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_nick;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Starts disabled. The text watcher re-evaluates it on every change, including the
        // programmatic setText in initData and the clear from delete_ll.
        verificationLl.setEnabled(false);

        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The length is measured before trimming, so a nickname made only of spaces
                // enables submit and is sent as an empty string.
                if (etNick.getText().length() >= 1){
                    verificationTv.setTextColor(getResources().getColor(R.color.blue_12));
                    verificationLl.setEnabled(true);
                    deleteLl.setVisibility(View.VISIBLE);
                }else {
                    verificationTv.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
                    verificationLl.setEnabled(false);
                    deleteLl.setVisibility(View.INVISIBLE);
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

        etNick.setText(SharePreferenceUtil.getUserNike());

    }

    private void changeName() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("nickname", etNick.getText().toString().trim());
        ServiceManager.instance().getService().changeName(map).enqueue(new ServiceManager.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                // Only a response carrying the success code saves and closes. Any other code just
                // cancels loading and keeps the screen open with no message.
                if (res != null && res.getCode() == Constants.errCode.SUCCESS_CODE) {
                    ToastUtil.showText("修改成功");
                    // The stored value is trimmed the same way as the value sent, so local and
                    // server copies match.
                    SharePreferenceUtil.setUserNike(etNick.getText().toString().trim());
                    finish();
                }
                cancelLoading();
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                cancelLoading();
            }
        });
    }

    @OnClick({R.id.back, R.id.verification_ll,R.id.delete_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete_ll:
                // Clearing fires the watcher, which disables submit and hides this delete row.
                etNick.setText("");
                break;
            case R.id.verification_ll:
                changeName();

                break;
        }
    }
}
