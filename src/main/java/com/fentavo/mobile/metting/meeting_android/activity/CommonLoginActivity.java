/*
 * Completes a login and can carry a pending room join. Callers store the join parameters in the
 * static requestJoinBean. The overridden getUserInfo caches the fetched profile as the base
 * version does and posts FINISH_ALL. Then toMain either opens MainActivity or passes a clone of
 * the pending parameters to MainActivity.startActivityToJoin.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseUserInfoBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CommonLoginActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity and is shared by every instance until toMain consumes
     * it.
     */
    public static RequestJoinBean requestJoinBean; //临时保存加入房间必要参数

    public static void setJoinRoomInfo(RequestJoinBean requestJoinBean) {
        CommonLoginActivity.requestJoinBean = requestJoinBean;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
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

    }

    /**
     * Repeats the caching and FINISH_ALL steps of BaseActivity.getUserInfo. The whole method is
     * overridden because the base version calls the base class's private toMain, which a subclass
     * cannot replace.
     */
    @Override
    protected void getUserInfo(){
        ServiceManager.instance().getService().getUserInfo()
                .enqueue(new ServiceManager.Callback<BaseResponse<ResponseUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseUserInfoBean> res) {
                cancelLoading();
                ResponseUserInfoBean responseUserInfoBean = res.getData();
                SharePreferenceUtil.setUserId(responseUserInfoBean.getId());
                SharePreferenceUtil.setUserNike(responseUserInfoBean.getNickname() != null ? responseUserInfoBean.getNickname() : responseUserInfoBean.getMobile_number());
                SharePreferenceUtil.setCountryCode(responseUserInfoBean.getCountry_code());
                SharePreferenceUtil.setAvatar(responseUserInfoBean.getAvatar());
                SharePreferenceUtil.setPhone(responseUserInfoBean.getMobile_number());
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

    private void toMain() {
        if (requestJoinBean == null)
            startActivity(new Intent(this, MainActivity.class));
        else {
            // A clone is passed and the field is cleared, so a later login goes to the main screen
            // instead of repeating the join.
            MainActivity.startActivityToJoin(this, requestJoinBean.clone());
            requestJoinBean = null;
        }
    }
}
