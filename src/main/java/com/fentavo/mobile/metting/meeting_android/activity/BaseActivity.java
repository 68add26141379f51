/*
 * Base screen for the app's activities. onCreate inflates the subclass layout, registers with
 * EventBus, binds ButterKnife views, then calls the four init hooks in a fixed order: bundle,
 * view, listener, data. Every instance listens for FINISH_ALL on the bus and closes itself, so one
 * post clears the whole stack; onDestroy removes the registration. getUserInfo fetches the
 * profile, caches it through SharePreferenceUtil, closes all open screens and starts MainActivity.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.dialog.LoadingDialog;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseUserInfoBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks fields up in the
        // inflated view tree; the subclass hooks below can then use bound views.
        setContentView(getLayoutResId());

        // Registering here and unregistering in onDestroy stops the bus from holding a destroyed
        // activity; the finish(BusDefaultEvent) subscriber only receives events while registered.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initBundle();
        initView();
        initListener();
        initData();
    }

    /**
     * Delivered on the main thread; any event value other than FINISH_ALL is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(BusDefaultEvent event) {
        if (event == BusDefaultEvent.FINISH_ALL)
            finish();
    }

    public void showLoading() {
        LoadingDialog.show(this);
    }

    public void showLoading(String msg, boolean cancelable) {
        LoadingDialog.show(this, msg, cancelable);
    }

    public void cancelLoading() {
        LoadingDialog.stop();
    }

    public boolean isMainThread() {
        // myLooper is null on a thread without a looper, so such threads report false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public ProgressDialog dialog;

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Window features can only be requested before content is added, and onCreate here calls
     * setContentView first, so a subclass must call this before super.onCreate.
     */
    protected void setFullScreen(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Six distinct digits picked by a partial shuffle of 0-9
    public static int getRandomUserId() {
        int digits[] = new int[]{
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9
        };

        Random rand = new Random();
        // Each pass swaps a random slot among the first i with slot i-1 and so fixes that slot;
        // the array ends as a permutation of 0-9.
        for (int i = 10; i > 1; i--) {
            int index = rand.nextInt(i);
            int tmp = digits[index];
            digits[index] = digits[i - 1];
            digits[i - 1] = tmp;
        }
        int result = 0;
        // The first six shuffled digits are read as a decimal number, and a leading 0 drops a
        // digit: 0,4,1,9,2,7 gives 41927. Values therefore range from 12345 to 987654.
        for (int i = 0; i < 6; i++)
            result = result * 10 + digits[i];

        return result;
    }

    protected void getUserInfo(){
        ServiceManager.instance().getService().getUserInfo()
                .enqueue(new ServiceManager.Callback<BaseResponse<ResponseUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseUserInfoBean> res) {
                cancelLoading();
                ResponseUserInfoBean responseUserInfoBean = res.getData();
                SharePreferenceUtil.setUserId(responseUserInfoBean.getId());
                // Falls back to the mobile number when no nickname is set.
                SharePreferenceUtil.setUserNike(responseUserInfoBean.getNickname() != null ? responseUserInfoBean.getNickname() : responseUserInfoBean.getMobile_number());
                SharePreferenceUtil.setCountryCode(responseUserInfoBean.getCountry_code());
                SharePreferenceUtil.setAvatar(responseUserInfoBean.getAvatar());
                SharePreferenceUtil.setPhone(responseUserInfoBean.getMobile_number());
                // Posted before MainActivity is started, so every open screen, this one included,
                // finishes while the new screen, not yet registered, survives.
                EventBus.getDefault().post(BusDefaultEvent.FINISH_ALL);
                toMain();
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                ToastUtil.showText(getString(R.string.request_net_failed));
            }
        });
    }

    private void toMain(){
        startActivity(new Intent(this, MainActivity.class));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissed only when a subclass has assigned it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
