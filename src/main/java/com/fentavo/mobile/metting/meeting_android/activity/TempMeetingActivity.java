/*
 * Lets the user start an instant meeting from a three-row settings list (video toggle, duration,
 * start button) shown through CommonListFragment. The duration row's right text is the only record
 * of the chosen length, and both the picker dialog and the create request turn that label back
 * into minutes by comparing it with the times array. Starting is two chained calls: room creation
 * returns a meeting id and a room id, and after a short delay join uses the room id. On success
 * join opens MeetingActivity with the join data and closes this page.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.utils.DateUtils;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.MeetingActivity;
import com.fentavo.mobile.metting.meeting_android.adapter.CommonListAdapter;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.base.MyApplication;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.ButtonBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextARightArrow;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextToggleButton;
import com.fentavo.mobile.metting.meeting_android.fragment.CommonListFragment;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestAppointmentRoomCreateBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseAppointmentRoomCreateBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 即时会议页
 */
public class TempMeetingActivity extends BaseActivity implements CommonListAdapter.OnClickListener {

    /**
     * 通用的ListFragment
     */
    CommonListFragment commonListFragment;

    /**
     * 真正的布局容器
     */
    @BindView(R.id.container)
    FrameLayout container;

    // 设置会议时间的dialog
    String[] times = {
            MyApplication.getInstance().getResources().getString(R.string._minutes, 30),
            MyApplication.getInstance().getResources().getString(R.string._minutes, 60),
            MyApplication.getInstance().getResources().getString(R.string._minutes, 90),
            MyApplication.getInstance().getResources().getString(R.string._minutes, 120),
    };
    /**
     * 会议时长
     */
    private String meetingTime;

    /**
     * Row order is set by initData and used by index elsewhere: 0 is the video toggle, 1 the
     * meeting duration, 2 the start button.
     */
    ArrayList<BaseListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_temp_meet;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        //初始化ListFragment
        commonListFragment = new CommonListFragment();
        //替换fragment
        replaceFragment(commonListFragment);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Runs on every start and supplies the list and click listener again. It depends on
     * commonListFragment having been created in initView before this point.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //传递list给ListFragment
        commonListFragment.setData(list);

        //设置OnClickListener
        commonListFragment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //初始化list数据
        list.add(new BaseListBean(new LeftTextToggleButton(getResources().getString(R.string.start_video), SharePreferenceUtil.getMeVideo())));
        // The duration row starts with the 120-minute label, which equals times[3]. By default the
        // dialog therefore preselects 120, and the meeting is booked for two hours.
        list.add(new BaseListBean(new LeftTextARightArrow(getResources().getString(R.string.meeting_time), MyApplication.getInstance().getResources().getString(R.string._minutes, 120), true, true), 10));
        list.add(new BaseListBean(new ButtonBean(getResources().getString(R.string.to_meeting))));
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * 设置点击事件
     *
     * @param position      列表项的位置
     */
    @Override
    public void OnClicked(int position, RecyclerView.ViewHolder holder, BaseListBean baseListBean) {
        // Only rows 1 and 2 react here; row 0 has no case.
        switch (position) {
            case 1:
                showMeetingTimeDialog();
                break;
            case 2:
                appointmentMeeting();
                break;
        }
    }

    /**
     * Holds the index tapped in the dialog, or -1 if no item has been tapped since the dialog
     * opened.
     */
    int yourChoice;

    private void showMeetingTimeDialog() {
        // Reset on each opening, so confirming without tapping leaves the row unchanged instead of
        // applying an earlier choice.
        yourChoice = -1;
        AlertDialog.Builder meetingTimeDialog = new AlertDialog.Builder(this);
        meetingTimeDialog.setTitle(getString(R.string.please_set_meeting_time));

        int pos = 0;
        // index = 1
        String defaultTime = list.get(1).getLeftTextARightArrow().getRightText();

        // Maps the current label back to its index for preselection; a label that matches none of
        // the four leaves pos at 0. Example: the default 120-minute label gives pos 3.
        if (defaultTime.equals(times[0])) {
            pos = 0;
        } else if (defaultTime.equals(times[1])) {
            pos = 1;
        } else if (defaultTime.equals(times[2])) {
            pos = 2;
        } else if (defaultTime.equals(times[3])) {
            pos = 3;
        }

        meetingTimeDialog.setSingleChoiceItems(times, pos, (dialog, which) -> {
            yourChoice = which;
        });
        meetingTimeDialog.setPositiveButton(getString(R.string.right), (dialog, which) -> {
            if (yourChoice != -1) {
                meetingTime = times[yourChoice];
                // The row text is the state the create request reads. setData is called again so
                // the fragment shows the new label.
                list.get(1).getLeftTextARightArrow().setRightText(meetingTime);
                commonListFragment.setData(list);
            }
        });
        meetingTimeDialog.show();
    }

    /**
     * 即时会议
     */
    private void appointmentMeeting() {
        RequestAppointmentRoomCreateBean requestAppointmentRoomCreateBean = new RequestAppointmentRoomCreateBean();
        requestAppointmentRoomCreateBean.setName(getString(R.string.who_quickly_meeting, SharePreferenceUtil.getUserNike()));
        // The start time is now; the end time below is now plus the minutes matched from the
        // duration label.
        requestAppointmentRoomCreateBean.setPlan_begin_at(DateUtils.getAppointmentFormatTime(new Date()));
        // index = 1
        String defaultTime = list.get(1).getLeftTextARightArrow().getRightText();
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Example: with the 90-minute label, the end is 90 minutes after the calendar's current
        // time. If the label matches none of the four, nothing is added and the end is about equal
        // to the start.
        if (defaultTime.equals(times[0])) {
            calendar.add(Calendar.MINUTE, 30);
        } else if (defaultTime.equals(times[1])) {
            calendar.add(Calendar.MINUTE, 60);
        } else if (defaultTime.equals(times[2])) {
            calendar.add(Calendar.MINUTE, 90);
        } else if (defaultTime.equals(times[3])) {
            calendar.add(Calendar.MINUTE, 120);
        }
        Date end = calendar.getTime();
        requestAppointmentRoomCreateBean.setPlan_end_at(DateUtils.getAppointmentFormatTime(end));


        showLoading();
        ServiceManager.instance().getService().appointmentRoomCreate(requestAppointmentRoomCreateBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseAppointmentRoomCreateBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseAppointmentRoomCreateBean> res) {

                // After a 500 ms delay, the meeting id is stored in the shared Constants field and
                // the room id is passed to join. Loading is not cancelled here; join shows it
                // again and cancels it itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.showString.SHOW_ROOM_ID = res.getData().getMeeting_id();
                        join(res.getData().getRoom_id());
                    }
                }, 500);

            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                ToastUtil.showText(getString(R.string.request_net_failed));
            }
        });
    }

    private void join(final String roomId) {
        RequestJoinBean requestJoinBean = new RequestJoinBean(roomId);
        showLoading();
        ServiceManager.instance().getService().join(requestJoinBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseJoinBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseJoinBean> res) {
                cancelLoading();
                // The camera flag comes from row 0's btnStatus at join time, while audio and
                // speaker come from SharePreferenceUtil.
                Boolean cameraStatus = list.get(0).getLeftTextToggleButton().btnStatus;
                MeetingActivity.start(TempMeetingActivity.this, SharePreferenceUtil.getUserNike(), roomId, res.getData().home_id, res.getData().sub_id, res.getData().is_host, res.getData().room_breakout, res.getData().breakout_id, "", SharePreferenceUtil.getMeAudio(), cameraStatus, SharePreferenceUtil.getMeSpeaker(), res.getData().app_key, res.getData().user_id, res.getData().room_token);
                // Finishing removes this page so it is not left under the meeting screen.
                finish();

            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();
                ToastUtil.showText(getString(R.string.request_net_failed));
            }
        });
    }


}
