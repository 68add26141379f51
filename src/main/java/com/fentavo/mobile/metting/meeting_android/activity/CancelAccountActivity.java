/*
 * Account-cancellation screen that shows the masked phone number, an agreement text with two
 * clickable links opening CommonWebViewActivity, and a confirm button. Confirming opens a
 * two-button dialog whose cancel-listener branch calls the logout endpoint. On a success code, the
 * cached token and profile values are blanked and a one-button dialog offers a return to the login
 * screen. That return posts FINISH_ALL so every BaseActivity closes before LoginActivity opens.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.dialog.DialogUtils;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import org.greenrobot.eventbus.EventBus;

public class CancelAccountActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.message_tv)
    TextView messageTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.cancel_account));
        // The stored phone number is masked by ValidateTextUtil before it is placed between the
        // two sentence fragments.
        phoneTv.setText(getString(R.string.will) + ValidateTextUtil.strMobileMask(SharePreferenceUtil.getPhone()) + getString(R.string.cancellation_of_registered_account));

        // 1.组装要显示的文本
        String str = getString(R.string.please_read)
                +  getString(R.string.register_and_register_protocol_link)
                + getString(R.string.register_and_register_secret_link)
                + getString(R.string.content_of_cancellation);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        // 2.通过setSpan方法给text的不同部分声明不同的响应功能
        // 2.1两个数字是所设置的起止位置

        int start = str.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CancelAccountActivity.this, CommonWebViewActivity.class);
                // The web view is titled with the same resource string that forms the link text.
                intent.putExtra("url", "https://meeting.example/schedule/#/register-protocol");
                intent.putExtra("title", getResources().getString(R.string.register_and_register_protocol_link));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);// 调用父亲类的UpdateDrawState方法
                ds.setColor(getResources().getColor(R.color.blue_12));// 设置文字的颜色
                ds.setUnderlineText(false);// 去掉下划线
            }
        }, start, start + 6, 0);

        // lastIndexOf finds the second 《, which starts the privacy-policy link; with only one 《
        // both spans would start at the same position.
        int end = str.lastIndexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CancelAccountActivity.this, CommonWebViewActivity.class);
                intent.putExtra("url", "https://meeting.example/schedule/#/privacy-policy");
                intent.putExtra("title", getResources().getString(R.string.register_and_register_secret_link));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_12));// 设置文字的颜色
                ds.setUnderlineText(false);// 去掉下划线
            }
        }, end, end + 6, 0);

        // 3：将SpannableString赋值给TextView
        // 4：设置TextView可点击
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.confirm_logout_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_logout_tv:
                // Button one carries the cancellation label and button two the cancel label; only
                // onCancelClickListener triggers logout, and the other listener does nothing.
                DialogUtils.DialogBean dialogBean = new DialogUtils.DialogBean();
                dialogBean.setMsg(getString(R.string.cancel_your_account));
                dialogBean.setOneBtn(getString(R.string.cancellation));
                dialogBean.setTwoBtn(getString(R.string.cancel));
                dialogBean.setOnTwoDialogClickListener(new DialogUtils.OnTwoDialogClickListener() {
                    @Override
                    public void onConfirmClickListener() {

                    }

                    @Override
                    public void onCancelClickListener() {
                        logout();
                    }
                });
                DialogUtils.show2BtnDialog(this, dialogBean);
                break;
        }
    }

    private void logout() {
        showLoading();
        ServiceManager.instance().getService().logout().enqueue(new ServiceManager.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                // A null response or any code other than SUCCESS_CODE leaves the stored data as it
                // is and only hides the loading dialog.
                if (res != null && res.getCode() == Constants.errCode.SUCCESS_CODE) {
                    // Blank strings overwrite the token and the profile fields written by
                    // getUserInfo, so later reads find no logged-in user data.
                    SharePreferenceUtil.setTokenValue("");
                    SharePreferenceUtil.setUserId("");
                    SharePreferenceUtil.setUserNike("");
                    SharePreferenceUtil.setCountryCode("");
                    SharePreferenceUtil.setAvatar("");
                    SharePreferenceUtil.setPhone("");
                    DialogUtils.DialogBean dialogBean = new DialogUtils.DialogBean();
                    dialogBean.setMsg(getString(R.string.cancelled));
                    dialogBean.setOneBtn(getString(R.string.back_home));
                    dialogBean.setOnOneDialogClickListener(new DialogUtils.OnOneDialogClickListener() {
                        @Override
                        public void onClickListener() {
                            // The post closes this and every other registered activity first;
                            // LoginActivity starts afterwards, so the same event does not close
                            // it.
                            EventBus.getDefault().post(BusDefaultEvent.FINISH_ALL);
                            startActivity(new Intent(CancelAccountActivity.this, LoginActivity.class));
                        }
                    });
                    DialogUtils.show1BtnDialog(CancelAccountActivity.this, dialogBean);
                }
                // Runs after the success branch, so the loading dialog is hidden whether or not
                // the code matched.
                cancelLoading();
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
            }
        });
    }
}
