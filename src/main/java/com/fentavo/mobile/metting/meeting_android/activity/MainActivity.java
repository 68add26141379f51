/*
 * Shows the user's scheduled meetings in a pinned-header expandable list grouped by calendar day,
 * and sends taps to other screens or to join, delete and calendar actions. Each onResume calls
 * getList, which rebuilds groupList and groupListMap from the server reply; the adapter and
 * updatePinnedHeader read groupList by position, so both depend on that rebuild. A join request
 * carried in the launching intent is handled on creation or in onNewIntent: join checks the room,
 * calls join, then roomInfo starts the meeting screen, records the room in a locally stored
 * history and finishes this activity. Some join failures lead instead to a password prompt and
 * retry, or to addToCalendar and addSchedule.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.meeting.MeetingActivity;
import com.fentavo.mobile.metting.meeting_android.activity.BaseActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.RoomChild;
import com.fentavo.mobile.metting.meeting_android.bean.RoomTitle;
import com.fentavo.mobile.metting.meeting_android.bean.history.InputHistoryBean;
import com.fentavo.mobile.metting.meeting_android.dialog.PasswordDialog;
import com.fentavo.mobile.metting.meeting_android.dialog.VersionCheckDialog;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestAddScheduleBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestDeleteBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseDeleteBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomInfoBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomListBean;
import com.fentavo.mobile.metting.meeting_android.util.CommonUtil;
import com.fentavo.mobile.metting.meeting_android.util.PermissionUtil;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.utils.AppUtil;
import com.fentavo.mobile.metting.meeting_android.utils.ApplicationMarketManagement;
import com.fentavo.mobile.metting.meeting_android.utils.CalendarUtils;
import com.fentavo.mobile.metting.meeting_android.utils.DateUtils;
import com.fentavo.mobile.metting.meeting_android.view.MyCircleImageView;
import com.fentavo.mobile.metting.meeting_android.view.PinnedHeaderAndSwipeExpandableListView;
import com.fentavo.mobile.metting.meeting_android.view.SwipePinnedHeaderListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, PinnedHeaderAndSwipeExpandableListView.OnHeaderUpdateListener,
        ExpandableListView.OnChildClickListener {
    /**
     * Intent key for the serialized RequestJoinBean. startActivityToJoin writes it and
     * activityIntent reads it, so both must use this same constant.
     */
    private static final String EXTRA_JOIN_DATA = "EXTRA_JOIN_DATA";
    @BindView(R.id.meLL)
    LinearLayout meLL;
    @BindView(R.id.pinnedHeaderListView)
    SwipePinnedHeaderListView pinnedHeaderListView;
    @BindView(R.id.noDataImg)
    ImageView noDataImg;
    @BindView(R.id.img_avatar)
    MyCircleImageView imgAvatar;
    @BindView(R.id.nicknameText)
    TextView nicknameText;

    View headerView;
    MyexpandableListAdapter adapter;
    //保存组元素
    private ArrayList<RoomTitle> groupList = new ArrayList<>();
    /**
     * Maps a "year#month#day" key to the same RoomTitle objects held in groupList, so getList can
     * find an existing day group without scanning the list. The two collections are cleared
     * together before each rebuild, which keeps them in step.
     */
    private Map<String, RoomTitle> groupListMap = new HashMap<>();
    private Handler handler = new Handler();

    /**
     * Starts this screen with a join request attached. The request is carried out by
     * activityIntent, which initData calls for a new instance and onNewIntent calls when the
     * intent reaches an existing instance.
     */
    public static void startActivityToJoin(Context context, RequestJoinBean joinBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_JOIN_DATA, joinBean);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Only when a language code has been stored: the resources' locale is replaced before any
        // layout is inflated, so strings and week names come out in that language. With no stored
        // value the system locale stays in effect.
        if (ValidateTextUtil.StringNotNull(SharePreferenceUtil.getlanguage())) {
            Locale myLocale = new Locale(SharePreferenceUtil.getlanguage());
            Resources res = getResources(); // 获得res资源对象
            DisplayMetrics dm = res.getDisplayMetrics(); // 获得屏幕参数：主要是分辨率，像素等。
            Configuration conf = res.getConfiguration(); // 获得设置对象
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        // The group-row layout is reused as the pinned header, so updatePinnedHeader can fill the
        // same day and month views that getGroupView fills. It is inflated without a parent, so
        // list layout params are set explicitly to give it full width and its natural height.
        headerView = getLayoutInflater().inflate(R.layout.main_room_title, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        adapter = new MyexpandableListAdapter(MainActivity.this);
        pinnedHeaderListView.setHeaderView(headerView);
        pinnedHeaderListView.setAdapter(adapter);
        pinnedHeaderListView.setOnChildClickListener(this);
        pinnedHeaderListView.setOnHeaderUpdateListener(this);

    }

    @Override
    protected void initListener() {
        meLL.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The version-check dialog appears only while the shared flag in Constants is set.
        if (Constants.showUpdate.isShowUpdate) {
            VersionCheckDialog.checkVersion(MainActivity.this);
        }
        nicknameText.setText(SharePreferenceUtil.getUserNike());
        // Handles a join request that arrived with the intent that created this activity.
        activityIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that activityIntent reads the new extras. Without this,
        // getIntent would still return the launch intent and would act on its old join request, or
        // on none.
        setIntent(intent);
        activityIntent();
    }

    private void activityIntent() {

        // Does nothing when the intent has no join extra, so a plain launch only shows the list.
        if (getIntent().getSerializableExtra(EXTRA_JOIN_DATA) != null) {
            RequestJoinBean joinBean = (RequestJoinBean) getIntent().getSerializableExtra(EXTRA_JOIN_DATA);
            join(joinBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so changes made on other screens appear when the user comes
        // back. The nickname and avatar are also read again from preferences each time.
        getList();
        nicknameText.setText(SharePreferenceUtil.getUserNike());
        // If the avatar cannot be loaded, Glide falls back to pic_default.
        Glide.with(imgAvatar).load(SharePreferenceUtil.getAvatar()).apply(new RequestOptions()
                .error(R.mipmap.pic_default)).into(imgAvatar);
    }

    /**
     * Shows the loading indicator, requests the scheduled meetings, and on success rebuilds the
     * day groups. The list is then expanded and redrawn. On failure the previous groups stay on
     * screen and a toast is shown.
     */
    private void getList() {
        showLoading();
        ServiceManager.instance().getService().listScheduled().
                enqueue(new ServiceManager.Callback<BaseResponse<List<ResponseRoomListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ResponseRoomListBean>> res) {
                        cancelLoading();
                        List<ResponseRoomListBean> listBean = res.getData();
                        // An empty reply shows the no-data image and hides the pinned header. The
                        // groups are still cleared below, so the list ends up empty too.
                        if (listBean.size() == 0) {
                            noDataImg.setVisibility(View.VISIBLE);
                            headerView.setVisibility(View.GONE);
                        } else {
                            noDataImg.setVisibility(View.GONE);
                            headerView.setVisibility(View.VISIBLE);
                        }
                        // Both collections are cleared before the loop, so meetings from an
                        // earlier load are not appended twice.
                        groupList.clear();
                        groupListMap.clear();
                        for (int x = 0; x < listBean.size(); x++) {
                            ResponseRoomListBean bean = listBean.get(x);
                            String time = bean.getPlan_begin_at();
                            // Calendar.MONTH counts from zero, so the +1 below turns a March start
                            // (MONTH 2) into month 3. That 1-based value is used in both the key
                            // and the header text.
                            Calendar calendar = DateUtils.getCalendar(time);
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            // Groups are keyed by year, month and day. Group order follows the
                            // order of the response.
                            String key = year + "#" + month + "#" + day;
                            // Builds the display text for the row from the planned start and end
                            // times.
                            String timeArea = DateUtils.getStartTimeAndEndTime(bean.getPlan_begin_at(), bean.getPlan_end_at());
                            // The first meeting of a day creates its RoomTitle and registers it in
                            // both the map and the list. Later meetings on the same day are
                            // appended to that group's children. For example, two meetings on day
                            // 5 and one on day 6 give two groups holding 2 and 1 rows, in reply
                            // order.
                            RoomTitle roomTitle = groupListMap.get(key);
                            if (roomTitle == null) {
                                RoomTitle newRoomTitle = new RoomTitle(year, month, day);
                                RoomChild child = new RoomChild(bean.getOwner(), timeArea, bean.getRoom_id(), bean.getStatus(), bean.getName(), bean.getMeeting_id());
                                child.setPlanStartTime(bean.getPlan_begin_at());
                                child.setPlanEndTime(bean.getPlan_end_at());
                                newRoomTitle.getChildren().add(child);
                                groupListMap.put(key, newRoomTitle);
                                groupList.add(newRoomTitle);
                            } else {
                                ArrayList<RoomChild> roomChildren = roomTitle.getChildren();
                                RoomChild child = new RoomChild(bean.getOwner(), timeArea, bean.getRoom_id(), bean.getStatus(), bean.getName(), bean.getMeeting_id());
                                child.setPlanStartTime(bean.getPlan_begin_at());
                                child.setPlanEndTime(bean.getPlan_end_at());
                                roomChildren.add(child);
                            }

                        }
                        // Every group is expanded, so all meetings show without the user opening
                        // each day. The count comes from the adapter, which reads groupList
                        // directly.
                        for (int i = 0; i < adapter.getGroupCount(); i++)
                            pinnedHeaderListView.expandGroup(i);

                        if (adapter != null) {
                            // Tells the list that groupList has changed so that rows are rebuilt
                            // from the new groups.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable t) {
                        cancelLoading();

                        // Only a toast is shown on failure. The list keeps whatever it showed
                        // before.
                        ToastUtil.showText(getString(R.string.request_net_failed));
                    }
                });
    }

    @OnClick({R.id.meLL, R.id.addMeet, R.id.banner, R.id.tempMeeting, R.id.calendar, R.id.appointment, R.id.history})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each listed view id either opens another screen, opens the download page, or handles the
        // calendar button. Any other id is ignored.
        switch (v.getId()) {
            case R.id.banner:
                // Opens an external download page in the browser.
                ApplicationMarketManagement.goToBrowser(this, "https://download.example/downApp");
                break;
            case R.id.meLL:
                intent = new Intent(this, MeActivity.class);
                startActivity(intent);
                break;
            case R.id.addMeet:
                intent = new Intent(this, AddMeetActivity.class);
                startActivity(intent);
                break;
            case R.id.tempMeeting:
                intent = new Intent(this, TempMeetingActivity.class);
                startActivity(intent);
                break;
            case R.id.calendar:
                // If any of the two calendar permissions is still denied, only those are
                // requested, with request code 200. Otherwise a reminder event is written straight
                // away.
                String[] permissions = PermissionUtil.getDeniedPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_CALENDAR
                        , android.Manifest.permission.READ_CALENDAR});
                if (permissions != null) {
                    PermissionUtil.requestPermissions(MainActivity.this, permissions, 200);
                } else {
                    long current = System.currentTimeMillis();
                    // The event starts two minutes from now (current + 120000 ms) and ends five
                    // minutes from now (current + 300000 ms). The listener reports the outcome
                    // with a short toast.
                    CalendarUtils.addCalendarEventRemind(this, "学长会议", "有会议要参加", current + 1000 * 60 * 2, current + 1000 * 60 * 5, 0, new CalendarUtils.onCalendarRemindListener() {
                        @Override
                        public void onFailed(Status error_code) {
                            ToastUtil.showText("failed");
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtil.showText("success");
                        }
                    });//固定一个参与时间段
                }

                break;
            case R.id.appointment:
                intent = new Intent(this, AppointmentMeetActivity.class);
                startActivity(intent);
                break;
            case R.id.history:
                intent = new Intent(this, MeetHistoryActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    @Override
    public View getPinnedHeader()

    {
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos)

    {
        try {
            RoomTitle roomTitle = groupList.get(firstVisibleGroupPos);
            TextView day = (TextView) headerView.findViewById(R.id.day);
            TextView month = (TextView) headerView.findViewById(R.id.month);
            day.setText("" + roomTitle.getDay());
            month.setText(roomTitle.getMonth() + getString(R.string.month) + "  " +
                    DateUtils.getWeek(roomTitle.getYear(), roomTitle.getMonth(), roomTitle.getDay(), this));
            // Marks the header clickable, as group rows are in getGroupView.
            headerView.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //列表的适配器
    class MyexpandableListAdapter extends BaseExpandableListAdapter {
        private Context context;
        private LayoutInflater inflater;

        /**
         * The adapter keeps no data of its own. Every count and item is read live from the
         * activity's groupList, so it must be notified after getList changes that list.
         */
        public MyexpandableListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        //返回父列表个数
        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        //返回子列表个数
        @Override
        public int getChildrenCount(int groupPosition) {

            // Returns the number of meetings on that day, which is the size of that RoomTitle's
            // child list.
            return groupList.get(groupPosition).getChildren().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupList.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder;
            // Standard holder reuse: a new row is inflated and its views cached in a GroupHolder
            // tag. A recycled row reuses its cached views.
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = inflater.inflate(R.layout.main_room_title, null);
                groupHolder.day = ((TextView) convertView
                        .findViewById(R.id.day));
                groupHolder.month = ((TextView) convertView
                        .findViewById(R.id.month));
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            RoomTitle roomTitle = (RoomTitle) getGroup(groupPosition);
            groupHolder.day.setText("" + roomTitle.getDay());
            // Header text is the month number, the localized month word, two spaces, then the
            // weekday that DateUtils.getWeek works out from year, month and day.
            groupHolder.month.setText(roomTitle.getMonth() + getString(R.string.month) + "  " +
                    DateUtils.getWeek(roomTitle.getYear(), roomTitle.getMonth(),
                            roomTitle.getDay(), MainActivity.this));
            // A clickable group view handles the tap itself, so tapping a day row does not
            // collapse the group that getList expanded.
            convertView.setClickable(true);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder;

            // Same holder pattern for meeting rows. The delete view is kept as a plain View
            // because only its click is needed.
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = inflater.inflate(R.layout.main_room_child, null);

                childHolder.timeArea = ((TextView) convertView
                        .findViewById(R.id.timeArea));
                childHolder.meetNum = ((TextView) convertView
                        .findViewById(R.id.meetNum));
                childHolder.status = ((TextView) convertView
                        .findViewById(R.id.status));
                childHolder.meetSubject = ((TextView) convertView
                        .findViewById(R.id.meetSubject));
                childHolder.delete = convertView
                        .findViewById(R.id.delete);

                convertView.setTag(childHolder);

            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            final RoomChild roomChild = (RoomChild) getChild(groupPosition, childPosition);
            childHolder.timeArea
                    .setText(roomChild.getTimeArea());
            // The number shown on the row is the formatted meeting id. Deleting and opening
            // details both use the separate room id.
            String number = roomChild.getMeetingId();
            childHolder.meetNum
                    .setText(CommonUtil.getFormatRoomId(number));
            String status = "";
            // Status codes "0", "1" and "2" select the to-start, in-progress and ended labels, in
            // yellow, green and gray. Any other code leaves the label empty and keeps the text
            // color from the reused view.
            switch (roomChild.getStatus()) {
                case "0":
                    status = getString(R.string.to_start);
                    childHolder.status.setTextColor(getResources().getColor(R.color.yellow_fdab3b));
                    break;
                case "1":
                    status = getString(R.string.have_hand);
                    childHolder.status.setTextColor(getResources().getColor(R.color.green_38c33c));
                    break;
                case "2":
                    status = getString(R.string.is_over);
                    childHolder.status.setTextColor(getResources().getColor(R.color.gray_999999));
                    break;
            }
            childHolder.status.setText(status);
            childHolder.meetSubject
                    .setText(roomChild.getMeetSubject());
            // The listener is set again on every bind, so a recycled row deletes the meeting it
            // currently shows. It captures the final roomChild for that position.
            childHolder.delete
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deleteMeeting(roomChild.getRoomId());
                        }
                    });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to be called.
            return true;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The detail screen opens only when AppUtil.isFastClick() returns true. The meeting's
        // subject, room id, planned times and status are passed as extras, and the password extra
        // is an empty string.
        if (AppUtil.isFastClick()) {
            RoomChild roomChild = (RoomChild) groupList.get(groupPosition).getChildren().get(childPosition);
            Intent intent = new Intent(this, MeetDetailActivity.class);
            intent.putExtra("type_subject", roomChild.getMeetSubject());
            intent.putExtra("type_roomId", roomChild.getRoomId());
            intent.putExtra("type_psw", "");
            intent.putExtra("type_plan_start_time", roomChild.getPlanStartTime());
            intent.putExtra("type_plan_end_time", roomChild.getPlanEndTime());
            intent.putExtra("type_status", roomChild.getStatus());
            startActivity(intent);
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    /**
     * Caches the four text views and the delete control of a meeting row so recycled rows skip
     * findViewById.
     */
    class ChildHolder {

        public TextView meetNum, status, meetSubject, timeArea;
        public View delete;
    }

    class GroupHolder {
        TextView day, month;
    }


    /**
     * Sends a one-element id list to the delete endpoint. On success the whole list is reloaded.
     * On error only the loading indicator is hidden, so the row stays.
     */
    private void deleteMeeting(String roomId) {
        showLoading();
        ArrayList<String> select = new ArrayList<>();
        select.add(roomId);
        ServiceManager.instance().getService().delMeeting(new RequestDeleteBean(select)).
                enqueue(new ServiceManager.Callback<BaseResponse<ResponseDeleteBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResponseDeleteBean> res) {
                        cancelLoading();
                        getList();
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable t) {
                        cancelLoading();
                    }
                });
    }


    /**
     * Two-step join. roomInfo first confirms the room and supplies its room id. join is then
     * called with that id, adding the password only when one is set. A successful join continues
     * in roomInfo, which starts the meeting.
     */
    private void join(RequestJoinBean joinBean) {
        final String roomId = joinBean.getRoom_id();
        final String password = joinBean.getPassword();
        //先判断会议存不存在
        showLoading();
        ServiceManager.instance().getService().roomInfo(roomId).
                enqueue(new ServiceManager.Callback<BaseResponse<ResponseRoomInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResponseRoomInfoBean> res) {
                        cancelLoading();
                        RequestJoinBean requestJoinBean;
                        if (TextUtils.isEmpty(password)) {
                            // An empty or null password uses the one-argument request, so no
                            // password field is sent.
                            requestJoinBean = new RequestJoinBean(res.getData().getRoom_id());
                        } else {
                            requestJoinBean = new RequestJoinBean(res.getData().getRoom_id(), password);
                        }
                        ServiceManager.instance().getService().join(requestJoinBean).
                                enqueue(new ServiceManager.Callback<BaseResponse<ResponseJoinBean>>() {

                                    @Override
                                    public void onSuccess(BaseResponse<ResponseJoinBean> res) {
                                        // Passes the join reply's ids, token and host flag,
                                        // together with the caller's audio, speaker and camera
                                        // choices and nickname. The host flag is given twice, as
                                        // is_host and as isAdmin. The loading indicator shown by
                                        // join is hidden later in roomInfo's callbacks.
                                        roomInfo(roomId, res.getData().home_id, res.getData().sub_id, res.getData().is_host, res.getData().room_breakout,
                                                res.getData().is_host, res.getData().breakout_id, joinBean.getAudioStatus(), joinBean.getSpeakerStatus(), joinBean.getCameraStatus(),
                                                res.getData().app_key, res.getData().user_id, res.getData().room_token, joinBean.getNike()

                                        );
                                    }

                                    @Override
                                    public void onError(ErrorBody error, Throwable t) {
                                        cancelLoading();
                                        // Error code 21020 opens a PasswordDialog. The entered
                                        // password is stored on the same joinBean and join starts
                                        // again from the room check. Code 21012 shows the expired
                                        // message. Any other code except NOT_REGISTER_CODE adds
                                        // the meeting to the calendar, but only when the request's
                                        // type is 2. Otherwise nothing more happens.
                                        if (error.getCode() == 21020) {
                                            PasswordDialog dialog = new PasswordDialog(MainActivity.this, new PasswordDialog.DialogListener() {
                                                @Override
                                                public void password(String password) {
                                                    joinBean.setPassword(password);
                                                    join(joinBean);
                                                }
                                            });
                                            dialog.show();
                                        } else if (error.getCode() == 21012) {
                                            ToastUtil.showText(getString(R.string.the_meeting_has_expired));
                                        } else if (error.getCode() != Constants.errCode.NOT_REGISTER_CODE && joinBean.getType() == 2) {
                                            addToCalendar(joinBean.getRoom_id());
                                        }

                                    }
                                });
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {
                        cancelLoading();
                        // The toast adds the error message from the throwable after the generic
                        // network-failure text.
                        ToastUtil.showText(getString(R.string.request_net_failed) + throwable.getMessage());
                    }
                });


    }

    /**
     * isAdmin is the join reply's host flag. It changes only the audio default, not the other
     * values passed on.
     */
    public void roomInfo(final String roomId, final int home_id, final int sub_id, final boolean is_host,
                         final boolean room_breakout, final boolean isAdmin,
                         final int breakout_id,
                         final Boolean audioStatus,
                         final Boolean speakerStatus, final Boolean cameraStatus, final String app_key, final int user_id, final String room_token, final String nike) {

        // Fetches the room again to learn its password and mute setting. It then opens the meeting
        // screen and saves the room at the front of the local input history.
        ServiceManager.instance().getService().roomInfo(roomId
        ).enqueue(new ServiceManager.Callback<BaseResponse<ResponseRoomInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseRoomInfoBean> res) {
                cancelLoading();
                String password = res.getData().getPassword();

                // The host keeps the audio state they asked for. For everyone else, a room whose
                // mute_type is "1" forces audio off on entry and otherwise keeps the requested
                // state.
                boolean audioStatus1 = isAdmin ? audioStatus : res.getData().getMute_type().equals("1") ? false : audioStatus;
                //进入会议，保存会议号记录后关闭当前页面
                MeetingActivity.start(MainActivity.this,
                        nike,
                        res.getData().getRoom_id(), home_id, sub_id, is_host, room_breakout, breakout_id,
                        TextUtils.isEmpty(password) ? "" : password,
                        audioStatus1,
                        cameraStatus,
                        speakerStatus, app_key, user_id, room_token);

                // The history is a JSON list of InputHistoryBean stored under KEY_MEET_NUM_LIST in
                // the MEETINGNUMBER preferences file. If the stored text cannot be parsed, it is
                // reset to an empty string and this run goes on with an empty list.
                SharedPreferences sp = getSharedPreferences("MEETINGNUMBER", Context.MODE_PRIVATE);
                String numListStr = sp.getString("KEY_MEET_NUM_LIST", "");
                List<InputHistoryBean> historyInputListData = new ArrayList<>();

                if (!TextUtils.isEmpty(numListStr)) {
                    Gson gson = new Gson();
                    try {
                        Type listType = new TypeToken<List<InputHistoryBean>>() {
                        }.getType();
                        historyInputListData = gson.fromJson(numListStr, listType);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        SharedPreferences sharedPreferences = getSharedPreferences("MEETINGNUMBER", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("KEY_MEET_NUM_LIST", "");
                        editor.apply();
                    }
                }


                // If this room id is already in the history, the callback returns here and the
                // stored list is left as it is.
                if (historyInputListData != null) {
                    for (int i = 0; i < historyInputListData.size(); i++) {
                        InputHistoryBean inputHistoryBean = historyInputListData.get(i);
                        if (inputHistoryBean.roomId.equals(roomId))
                            return;

                    }
                }

                // Gson can return null for stored text such as "null", so a fresh list is used in
                // that case.
                if (historyInputListData == null) {
                    historyInputListData = new ArrayList<>();
                }
                // New entries go to index 0, so the most recent room comes first. The list is not
                // trimmed here.
                historyInputListData.add(0, new InputHistoryBean(res.getData().getName(), roomId));
                Gson gson = new Gson();
                String jsonStr = gson.toJson(historyInputListData);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("KEY_MEET_NUM_LIST", jsonStr);
                editor.apply();
                // Closes this screen after the meeting screen has been started and the history
                // saved.
                finish();
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                cancelLoading();
                ToastUtil.showText(getString(R.string.request_net_failed) + throwable.getMessage());
            }
        });
    }


    /**
     * Looks up the room before scheduling it. No data, or a status of "2" (the same code the list
     * shows as ended), produces the expired message. Otherwise the meeting is added to the
     * schedule and the calendar opens with its name and its planned start and end in milliseconds.
     */
    public void addToCalendar(String roomId) {

        ServiceManager.instance().getService().
                roomInfo(roomId).
                enqueue(new ServiceManager.Callback<BaseResponse<ResponseRoomInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResponseRoomInfoBean> res) {
                        if (res.getData() == null || "2".equals(res.getData().getStatus())) {
                            ToastUtil.showText(getString(R.string.the_meeting_has_expired));
                        } else {
                            //添加日程并打开日历
                            addSchedule(roomId);
                            CalendarUtils.openCalendar(MainActivity.this,
                                    res.getData().getName(),
                                    DateUtils.getAppointmentFormatDate(res.getData().getPlan_begin_at()).getTime(),
                                    DateUtils.getAppointmentFormatDate(res.getData().getPlan_end_at()).getTime(), "");
                        }
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {
                        // Hides the loading indicator on failure. The success branch does not call
                        // cancelLoading.
                        cancelLoading();
                    }
                });


    }

    /**
     * Adds the room to the user's schedule with a second argument of 0. On success the list is
     * reloaded so the new meeting appears. Failures are ignored.
     */
    public void addSchedule(String roomId) {
        ServiceManager.instance().getService().addSchedule(new RequestAddScheduleBean(roomId, 0)).
                enqueue(new ServiceManager.Callback<BaseResponse<Object>>() {

                    @Override
                    public void onSuccess(BaseResponse<Object> res) {
                        getList();
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {

                    }
                });
    }


}
