/*
 * Shows the details of one meeting and lets the user create a vote, copy an invitation or join.
 * initBundle reads the subject, room id, status and planned start and end times from the Intent
 * extras, and initData fills the header views from them. initData then requests the room info; its
 * response supplies the hashed room id, the password and the owner, and from these the list rows
 * and buttons are built. The button taps then use that response data: copying builds an invitation
 * text, and joining calls the join endpoint and starts MeetingActivity.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.MeetingActivity;
import com.fentavo.mobile.metting.meeting_android.adapter.CommonListAdapter;
import com.fentavo.mobile.metting.meeting_android.activity.BaseActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.ButtonBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextARightArrow;
import com.fentavo.mobile.metting.meeting_android.fragment.CommonListFragment;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomInfoBean;
import com.fentavo.mobile.metting.meeting_android.util.CommonUtil;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Registered as the fragment's click listener only after the room info has loaded, so taps cannot
 * arrive before hashRoomId and password are set.
 */
public class MeetDetailActivity extends BaseActivity implements CommonListAdapter.OnClickListener {

    @BindView(R.id.container)
    FrameLayout container;
    CommonListFragment commonListFragment;
    ArrayList<BaseListBean> list = new ArrayList<>();
    @BindView(R.id.meetSubject)
    TextView meetSubject;
    @BindView(R.id.remainTime)
    TextView remainTime;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.startYmd)
    TextView startYmd;
    @BindView(R.id.endYmd)
    TextView endYmd;
    @BindView(R.id.status)
    TextView status;

    /**
     * Intent extra keys the caller must supply; status is expected to be "0", "1" or "2" and the
     * times must be in whatever format DateUtils parses.
     */
    public static final String TYPE_SUBJECT = "type_subject";
    public static final String TYPE_ROOMID = "type_roomId";
    public static final String TYPE_PSW = "type_psw";
    public static final String TYPE_STATUS = "type_status";

    public static final String TYPE_PLAN_START_TIME = "type_plan_start_time";
    public static final String TYPE_PLAN_END_TIME = "type_plan_end_time";
    private String name = "";
    private String roomId = "";
    private String psw = "";
    /**
     * Must be non-null by the time initData runs, because a switch on a null String throws
     * NullPointerException.
     */
    private String typeStatus;
    private String planStartTime = "";
    private String planEndTime = "";
    /**
     * Meeting password taken from the room info response, not from the TYPE_PSW extra that fills
     * psw.
     */
    private String password;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_meet_detail;
    }


    @Override
    protected void initBundle() {
        name = getIntent().getStringExtra(TYPE_SUBJECT);
        roomId = getIntent().getStringExtra(TYPE_ROOMID);
        psw = getIntent().getStringExtra(TYPE_PSW);
        typeStatus = getIntent().getStringExtra(TYPE_STATUS);
        planStartTime = getIntent().getStringExtra(TYPE_PLAN_START_TIME);
        planEndTime = getIntent().getStringExtra(TYPE_PLAN_END_TIME);
    }

    @Override
    protected void initView() {
        commonListFragment = new CommonListFragment();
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

    @Override
    protected void initData() {
        meetSubject.setText(name);
        startTime.setText(DateUtils.getHourAndMinute(planStartTime));
        endTime.setText(DateUtils.getHourAndMinute(planEndTime));
        startYmd.setText(DateUtils.getYearMonthDay(planStartTime, this));
        endYmd.setText(DateUtils.getYearMonthDay(planEndTime, this));
        String statusText = "";
        // Status "0" is shown as to start in yellow, "1" as in progress in green and "2" as over
        // in gray; any other value leaves the text empty.
        switch (typeStatus) {
            case "0":
                statusText = getString(R.string.to_start);
                status.setTextColor(getResources().getColor(R.color.yellow_fdab3b));
                break;
            case "1":
                statusText = getString(R.string.have_hand);
                status.setTextColor(getResources().getColor(R.color.green_38c33c));
                break;
            case "2":
                statusText = getString(R.string.is_over);
                status.setTextColor(getResources().getColor(R.color.gray_999999));
                break;
        }
        status.setText(statusText);
        String time = "";
        // getRemainTime yields a duration in minutes as a string. The common values become hour
        // and minute text, for example "90" becomes 1 hour 30 minutes. Any other value, such as
        // "45", is shown as 45 followed by the minute unit.
        switch (DateUtils.getRemainTime(planStartTime, planEndTime)) {
            case "120":
                time = "2" + getString(R.string.hour);
                break;
            case "90":
                time = "1" + getString(R.string.hour) + "30" + getString(R.string.minute);
                break;
            case "60":
                time = "1" + getString(R.string.hour);
                break;
            case "30":
                time = "30" + getString(R.string.minute);
                break;
            default:
                time = DateUtils.getRemainTime(planStartTime, planEndTime) + getString(R.string.minute);
                break;
        }
        remainTime.setText(time);
        showLoading();
        // Fetches the room by the room id from the Intent; the loading indicator stays up until
        // one of the callbacks cancels it.
        ServiceManager.instance().getService().roomInfo(roomId).enqueue(new ServiceManager.Callback<BaseResponse<ResponseRoomInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseRoomInfoBean> res) {
                cancelLoading();
                // Both values are kept in fields because the invitation text and join() read them
                // later.
                hashRoomId = res.getData().getRoom_id();
                password = res.getData().getPassword();
                // The list is rebuilt from scratch, so a repeated response does not duplicate
                // rows.
                list.clear();
                list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_no), CommonUtil.getFormatRoomId(res.getData().getMeeting_id()), false, true), 10));
                // Stored in a shared static field, which the copy-invitation text reads back as
                // the meeting number.
                Constants.showString.SHOW_ROOM_ID = res.getData().getMeeting_id();
                if (TextUtils.isEmpty(password)) {
                    list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_psd), getString(R.string.none), false, false)));
                } else {
                    list.add(new BaseListBean(new LeftTextARightArrow(getString(R.string.meeting_psd), password, false, false)));
                }
                // Rows 2 and 3, and row 4 when no vote can be created, carry button type 6.
                // OnClicked has no case for type 6, so tapping these rows does nothing.
                list.add(new BaseListBean(new ButtonBean(getString(R.string.create_vote), 6), false));//创建按钮占位
                list.add(new BaseListBean(new ButtonBean(getString(R.string.create_vote), 6), false));//创建按钮占位
                // Vote creation is offered only for a meeting that has not started and whose owner
                // id equals the stored user id.
                if (typeStatus.equals("0") && res.getData().getOwner_id().equals(SharePreferenceUtil.getUserId())) {//会议自己创建的
                    list.add(new BaseListBean(new ButtonBean(getString(R.string.create_vote), 0), true));
                } else {
                    list.add(new BaseListBean(new ButtonBean(getString(R.string.create_vote), 6), false));//创建按钮占位
                }
                // The copy button (type 1) and the join button (type 2) are always the last two
                // rows.
                list.add(new BaseListBean(new ButtonBean(getString(R.string.copy_invitation), 1), true));
                list.add(new BaseListBean(new ButtonBean(getString(R.string.to_meeting), 2)));
                commonListFragment.setData(list);
                commonListFragment.setOnClickListener(MeetDetailActivity.this);
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                cancelLoading();
                // The toast appends the throwable's message to the generic network failure text.
                ToastUtil.showText(getString(R.string.request_net_failed) + throwable.getMessage());
            }
        });
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private String hashRoomId = "";

    @Override
    public void OnClicked(int position, RecyclerView.ViewHolder viewHolder, BaseListBean baseListBean) {
        // Dispatches on the ButtonBean type rather than on position, so rows without a button,
        // such as the meeting number and password rows, are ignored.
        if (list.get(position).getButtonBean() != null) {
            switch (list.get(position).getButtonBean().type) {
                case 0:
                    Intent intent = new Intent(MeetDetailActivity.this, CreateVoteActivity.class);
                    // Opens CreateVoteActivity with id 0 and this meeting's room id.
                    intent.putExtra("id", 0);//创建投票
                    intent.putExtra("room_id", roomId);
                    startActivity(intent);
                    break;
                case 1://复制邀请
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The invitation is built from the stored nickname, the subject, the start
                    // date and time as already shown on screen, the zone offset, the share link
                    // followed by the hashed room id, and the meeting number.
                    String text = SharePreferenceUtil.getUserNike() + getString(R.string.invitation_meeting) + getString(R.string.theme) + name + "\n" + getString(R.string.time) + startYmd.getText().toString() + " " + startTime.getText().toString() + " " + getTimeZone() + "\n" + getString(R.string.add_meeting) + Constants.SHARE_LINK + hashRoomId + "\n" + getString(R.string.meeting_no) + "：" + Constants.showString.SHOW_ROOM_ID;
                    // The password line is appended only when the room info returned a non-empty
                    // password.
                    if (ValidateTextUtil.StringNotNull(password)) {
                        text += "\n" + getString(R.string.psd) + "：" + password;
                    }
                    ClipData mClipData = ClipData.newPlainText("meeting_link", text);
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showText(R.string.link_copy_already);
                    break;
                case 2://入会
                    join(roomId);
                    break;
            }
        }
    }

    /**
     * Returns the GMT offset text for the device's current default time zone by passing that zone
     * to getTimeZoneText.
     */
    public String getTimeZone() {
        Calendar mDummyDate = Calendar.getInstance();
        final Calendar now = Calendar.getInstance();
        mDummyDate.setTimeZone(now.getTimeZone());
        mDummyDate.set(now.get(Calendar.YEAR), 11, 31, 13, 0, 0);
        return getTimeZoneText(now.getTimeZone(), true);
    }

    public String getTimeZoneText(TimeZone tz, boolean includeName) {
        Date mDummyDate = new Date();
        // On Android the pattern ZZZZ formats the offset of the current instant in the given zone,
        // for example GMT-08:00.
        final SimpleDateFormat gmtFormatter = new SimpleDateFormat("ZZZZ");
        gmtFormatter.setTimeZone(tz);
        String gmtString = gmtFormatter.format(mDummyDate);
        final BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        Locale l = Locale.getDefault();
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(l) == View.LAYOUT_DIRECTION_RTL;
        // The offset is wrapped with Unicode direction marks matching the locale's layout
        // direction, so the signs and digits keep their order when embedded in right-to-left text.
        gmtString = bidiFormatter.unicodeWrap(gmtString,
                isRtl ? TextDirectionHeuristics.RTL :
                        TextDirectionHeuristics.LTR);
        // The returned string is the same whether includeName is true or false.
        if (!includeName) {
            return gmtString;
        }
        return gmtString;
    }

    /**
     * The join request uses the plain room id from the Intent, while MeetingActivity receives the
     * hashed room id from the room info response.
     */
    private void join(String roomId) {
        RequestJoinBean requestJoinBean = new RequestJoinBean(roomId);
        showLoading();
        ServiceManager.instance().getService().join(requestJoinBean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseJoinBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseJoinBean> res) {
                cancelLoading();
                // Passes the join response's session fields, the stored audio, video and speaker
                // preferences, and the password (an empty string when none), then finishes this
                // screen so going back does not return here.
                MeetingActivity.start(MeetDetailActivity.this, SharePreferenceUtil.getUserNike(), hashRoomId, res.getData().home_id, res.getData().sub_id, res.getData().is_host, res.getData().room_breakout, res.getData().breakout_id, TextUtils.isEmpty(password) ? "" : password, SharePreferenceUtil.getMeAudio(), SharePreferenceUtil.getMeVideo(), SharePreferenceUtil.getMeSpeaker(), res.getData().app_key, res.getData().user_id, res.getData().room_token);
                finish();
            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                // On failure only the loading indicator is dismissed; no message is shown.
                cancelLoading();
            }
        });
    }
}
