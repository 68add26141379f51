/*
 * Asks the server whether a newer release exists and, when the reply carries a download address,
 * shows a non-cancelable update prompt. checkVersion sends a brand derived from the install
 * channel plus the app's versionName, reports 1, 0 or -1 to an optional listener, and shows at
 * most one prompt while the static isChecked flag is set. The prompt takes its release details
 * from the constructor or, after re-creation, from the fragment arguments. Confirm hands the
 * download address to an app market or the browser, and a forced release hides the cancel button
 * and keeps the prompt open.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.BaseActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.base.MyApplication;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestVersionBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseVersionBean;
import com.fentavo.mobile.metting.meeting_android.utils.ApplicationMarketManagement;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class VersionCheckDialog extends DialogFragment {
    /**
     * Static, so it spans every activity and check; set when a prompt is shown and cleared only by
     * the prompt's buttons, so later checks still report to their listener but show no second
     * prompt until the user answers.
     */
    public static boolean isChecked = false; // 避免更新弹窗重复出现
    private Context context;
    private ResponseVersionBean versionBean;

    /**
     * 检查当前应用是否需要更新
     */
    public static void checkVersion(BaseActivity activity) {
        checkVersion(activity, null);
    }

    /**
     * 检查当前应用是否需要更新
     */
    public static void checkVersion(BaseActivity activity, OnVersionCheckListener onVersionCheckListener) {
        // For a finishing activity no request is sent and the listener is never called.
        if (activity.isFinishing()) {
            return;
        }

        //清空更新标记
        Constants.showUpdate.isShowUpdate = false;

        // The brand is whatever getBrand yields for the channel, turned into a string; packageName
        // gives null if the package lookup fails.
        RequestVersionBean versionBean = new RequestVersionBean(String.valueOf(ApplicationMarketManagement.getBrand(getChannel())), packageName(MyApplication.getInstance()));
        ServiceManager.instance().getService().versionCheck(versionBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseVersionBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseVersionBean> res) {
                // A null or empty download address means no update. The listener hears 1 even when
                // the prompt is then suppressed by isChecked or a finishing activity.
                if (!TextUtils.isEmpty(res.getData().getDownload())) {
                    if (onVersionCheckListener != null) {
                        onVersionCheckListener.onVersionCheckResult(1);
                    }

                    // The activity is checked again because it may have started finishing while
                    // the request was in flight.
                    if (!isChecked && !activity.isFinishing()) {
                        isChecked = true;
                        new VersionCheckDialog(activity, res.getData()).show(activity.getSupportFragmentManager(), "update");
                    }
                } else {
                    if (onVersionCheckListener != null) {
                        onVersionCheckListener.onVersionCheckResult(0);
                    }
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                if (onVersionCheckListener != null) {
                    onVersionCheckListener.onVersionCheckResult(-1);
                }
            }
        });

    }

    /**
     * The fragment manager re-creates the prompt with this after a rotation or a process restore;
     * the release then comes back from the arguments.
     */
    public VersionCheckDialog() {
    }

    public VersionCheckDialog(Context context, ResponseVersionBean versionBean) {
        this.context = context;
        this.versionBean = versionBean;
        Bundle arguments = new Bundle();
        arguments.putSerializable("versionBean", versionBean);
        setArguments(arguments);
        // Back presses and outside taps cannot close the prompt; the builder sets the same on the
        // dialog it creates.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null field means the no-argument constructor was used, so the hosting activity stands
        // in for the context.
        if (versionBean == null) {
            context = getActivity();
            versionBean = (ResponseVersionBean) requireArguments().getSerializable("versionBean");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_lvb_2btn, null);
        builder.setView(view);
        TextView message = view.findViewById(R.id.tv_msg);
        message.setText(getString(R.string.update_title) + "\n\nV" + versionBean.getVersion());
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(getString(R.string.update));
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVersion(context, versionBean.getDownload());
                // A forced release keeps the prompt open after confirm, so the user cannot
                // continue past it; isChecked is cleared either way so a later check can prompt
                // again.
                if (!versionBean.isIs_force()) {
                    thisDismiss();
                }
                isChecked = false;
            }
        });
        if (!versionBean.isIs_force()) {
            btn_cancel.setText(getString(R.string.future));
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thisDismiss();
                    isChecked = false;
                }
            });
        } else {
            // For a forced release the divider and cancel button are hidden, leaving confirm as
            // the only button.
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }
        builder.setCancelable(false);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        resizeDialogFragment();
    }

    private void resizeDialogFragment() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_lvb_dialog);
                // Fixed pixel width and height, applied on every start once the window exists.
                getDialog().getWindow().setLayout(778, 389);
            }
        }
    }

    /**
     * The parameter named channel carries the download address. If no app market page can be
     * opened, an address containing "http" goes to the browser; any other address is dropped with
     * no feedback.
     */
    public void updateVersion(Context activity, String channel) {
        // 无法跳转应用市场时，对网页地址改用浏览器打开
        if (!ApplicationMarketManagement.launchAppDetail(activity, channel)) {
            if (channel.contains("http") || channel.contains("https")) {
                ApplicationMarketManagement.goToBrowser(activity, channel);
            }
        }
    }

    /**
     * 获取当前app的渠道名
     *
     * @return 没有渠道信息时返回应用名 app_name
     */
    private static String getChannel() {
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(MyApplication.getInstance());
        if (channelInfo != null) {
            return channelInfo.getChannel();
        }
        return MyApplication.getInstance().getString(R.string.app_name);
    }

    /**
     * 清理弹窗
     */
    private void thisDismiss() {
        // Closes the underlying Dialog directly rather than through the fragment, and only while
        // it is showing, so a second call does nothing.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    /**
     * 获取版本号
     */
    public static int packageCode(Context mContext) {
        // Returns 0 when the package lookup fails.
        int code = 0;
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取版本号对应的名字
     */
    public static String packageName(Context mContext) {
        // This versionName is what checkVersion reports to the server; it stays null when the
        // lookup fails.
        String name = null;
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public interface OnVersionCheckListener {
        /**
         * @param flag 1有新版本, 0无新版本, -1检测出错
         */
        void onVersionCheckResult(int flag);
    }
}
