/*
 * Shows the user's joined meeting history as an expandable list grouped by calendar day, with a
 * pinned day header, a text filter and a manage mode for deleting rooms. getList fetches the
 * rooms, keeps the raw list in searchListBean and rebuilds groupList and groupListMap, which the
 * inner adapter and the pinned header both read. The search watcher rebuilds the same two
 * structures from either the full list or a filtered copy. Manage mode lives in the control
 * button's label and in the modify and select flags on each RoomTitle and RoomChild. deleteSelect
 * turns those flags into room ids in select, and requestDelete sends a list of ids and then
 * reloads.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.mobile.metting.meeting_android.utils.DateUtils;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.RoomChild;
import com.fentavo.mobile.metting.meeting_android.bean.RoomTitle;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestDeleteHistoryBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseDeleteHistoryBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomListJoinedBean;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.utils.AppUtil;
import com.fentavo.mobile.metting.meeting_android.view.MyPinnedHeaderListView;
import com.fentavo.mobile.metting.meeting_android.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 会议历史
 */
public class MeetHistoryActivity extends BaseActivity implements View.OnClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {


    /**
     * The list widget; initView gives it the adapter, the shared pinned header view and this
     * activity as its header-update listener.
     */
    @BindView(R.id.pinnedHeaderListView)
    MyPinnedHeaderListView pinnedHeaderListView;
    /**
     * Shown in place of the list whenever the current data set, full or filtered, is empty.
     */
    @BindView(R.id.noDataImg)
    ImageView noDataImg;
    /**
     * Manage/cancel toggle; onClick compares its text with R.string.manage to decide which way to
     * switch, so the label itself holds the mode.
     */
    @BindView(R.id.control)
    TextView control;
    /**
     * Bottom delete bar; after every search its visibility is read back to decide whether the
     * rebuilt rows should be in manage mode.
     */
    @BindView(R.id.deleteFF)
    View deleteFF;
    /**
     * Delete-selected button; deleteSelect keeps its label and enabled state in step with the size
     * of select.
     */
    @BindView(R.id.deleteSelect)
    TextView deleteSelect;
    /**
     * Holds no data of its own and reads groupList on every call, so each change to groupList must
     * be followed by notifyDataSetChanged.
     */
    MyexpandableListAdapter adapter;

    /**
     * Search box; its text filters searchListBean by room name, owner or meeting id.
     */
    @BindView(R.id.ll_search)
    EditText ll_search;
    /**
     * Clear icon for the search box; the watcher shows it on any edit and hides it again when the
     * box is empty.
     */
    @BindView(R.id.search_iv_delete)
    ImageView iv_delete;

    /**
     * group定位悬浮的view
     */
    private View headerView;
    /**
     * group标题数据
     */
    private ArrayList<RoomTitle> groupList = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_meet_history;
    }

    /**
     * Maps a year#month#day key to its RoomTitle while groups are built, so rooms on the same day
     * share one title; groupList holds the same titles in first-seen order for the adapter.
     * deleteSelect and delete-all walk this map rather than groupList.
     */
    private Map<String, RoomTitle> groupListMap = new HashMap<>();

    /**
     * Latest unfiltered server result; every search rebuild starts from it. getList replaces the
     * reference rather than copying the data into it.
     */
    public List<ResponseRoomListJoinedBean> searchListBean = new ArrayList<>();

    /**
     * Rooms that match the current non-empty query; it is cleared and refilled on each such text
     * change.
     */
    public List<ResponseRoomListJoinedBean> showSearchListBean = new ArrayList<>();

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Inflated without a parent, so its layout params are set by hand; AbsListView params are
        // used because the list lays the header out.
        headerView = getLayoutInflater().inflate(R.layout.history_room_title, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        adapter = new MyexpandableListAdapter(this);
        pinnedHeaderListView.setAdapter(adapter);
        // Registering this activity lets the list call getPinnedHeader and updatePinnedHeader as
        // groups scroll past the top.
        pinnedHeaderListView.setOnHeaderUpdateListener(this);
        pinnedHeaderListView.setHeaderView(headerView);
        ll_search.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        // From here on every edit of the search box regroups the list, so the box must be set up
        // before getList's success callback writes into it.
        textChangedListener(ll_search,iv_delete);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The list is loaded once here; onResume does not reload it, so it changes only after a
        // delete, a search or a new activity.
        getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the joined rooms and regroups them by planned start day. The loading indicator shown
     * first is hidden in both callbacks. On success the groups, their expansion and the adapter
     * are rebuilt, and any query still in the search box is applied again.
     */
    private void getList() {
        showLoading();
        ServiceManager.instance().getService().roomListJoined().enqueue(new ServiceManager.Callback<BaseResponse<List<ResponseRoomListJoinedBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ResponseRoomListJoinedBean>> res) {
                cancelLoading();
                // listBean and searchListBean end up pointing at the same list from the response.
                List<ResponseRoomListJoinedBean> listBean = res.getData();
                searchListBean = res.getData();
                // An empty result shows the no-data image and hides the pinned header; the
                // grouping loop below then runs zero times and leaves groupList empty.
                if (listBean.size() == 0) {
                    noDataImg.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.GONE);
                } else {
                    noDataImg.setVisibility(View.GONE);
                    headerView.setVisibility(View.VISIBLE);
                }

                // Both structures are emptied first, so a reload after a delete does not add rooms
                // to the old groups.
                groupList.clear();
                groupListMap.clear();
                // Rooms are grouped in response order and groups appear in the order their first
                // room appears. For example, rooms starting on 3 May, 3 May and 1 May give two
                // groups: 3 May with two children, then 1 May with one.
                for (int x = 0; x < listBean.size(); x++) {
                    ResponseRoomListJoinedBean bean = listBean.get(x);
                    String time = bean.getPlan_begin_at();

                    Calendar calendar = DateUtils.getCalendar(time);

                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DATE);
                    // Groups are keyed by year, month and day, e.g. a start of 7 March 2024 gives "2024#3#7".
                    // Calendar months start at 0, hence the +1 above.
                    String key = year + "#" + month + "#" + day;
                    // The time range comes from the planned begin and end; it is stored on the
                    // child for display, while the key above uses only the begin time.
                    String timeArea = DateUtils.getStartTimeAndEndTime(bean.getPlan_begin_at(), bean.getPlan_end_at());
                    RoomTitle roomTitle = groupListMap.get(key);
                    // The first room of a day creates its title and registers it in both the map
                    // and the ordered list; later rooms that day reach the else branch and join
                    // its children.
                    if (roomTitle == null) {
                        RoomTitle roomTitle1 = new RoomTitle(year, month, day);
                        RoomChild child = new RoomChild(bean.getOwner(), timeArea, bean.getRoom_id(), bean.getStatus(), bean.getName(), bean.getMeeting_id());
                        child.setPlanStartTime(bean.getPlan_begin_at());
                        child.setPlanEndTime(bean.getPlan_end_at());
                        child.setActually_begin_at(bean.getActually_begin_at());
                        child.setActually_end_at(bean.getActually_end_at());
                        roomTitle1.getChildren().add(child);
                        groupListMap.put(key, roomTitle1);
                        groupList.add(roomTitle1);
                    } else {
                        ArrayList<RoomChild> roomChildren = roomTitle.getChildren();
                        RoomChild child = new RoomChild(bean.getOwner(), timeArea, bean.getRoom_id(), bean.getStatus(), bean.getName(), bean.getMeeting_id());
                        child.setPlanStartTime(bean.getPlan_begin_at());
                        child.setPlanEndTime(bean.getPlan_end_at());
                        child.setActually_begin_at(bean.getActually_begin_at());
                        child.setActually_end_at(bean.getActually_end_at());
                        roomChildren.add(child);
                    }

                }


                // Every group is expanded so all rooms show without tapping headers; getGroupCount
                // reads groupList, so the new count is used.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    pinnedHeaderListView.expandGroup(i);
                }

                if (adapter != null) {
                    // Redraws the list from the rebuilt groupList.
                    adapter.notifyDataSetChanged();
                }

                // Setting the text to itself fires the TextWatcher, which filters the fresh
                // searchListBean with the current query; setSelection then puts the cursor back at
                // the end.
                if (ll_search.length() > 0) {
                    ll_search.setText(ll_search.getText().toString());
                    ll_search.setSelection(ll_search.length());
                }

            }

            @Override
            public void onError(ErrorBody error, Throwable t) {
                cancelLoading();

                // On failure the groups already on screen are left as they were and only a toast
                // is shown.
                ToastUtil.showText(getString(R.string.request_net_failed));
            }
        });

    }

    /**
     * ButterKnife binds this handler to the four listed ids, and initView also sets it on
     * ll_search and iv_delete; the search box id has no case, so taps on it fall through.
     */
    @OnClick({R.id.control, R.id.deleteAll, R.id.back, R.id.deleteSelect})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control:
                // select is emptied and the delete button recomputed before the mode flips;
                // setModifyStatus then resets every select flag in either direction.
                select.clear();
                deleteSelect();
                // When the label reads manage, manage mode is entered: the delete bar appears and
                // the label becomes cancel. Otherwise the bar is hidden and the label goes back to
                // manage.
                if (control.getText().toString().equals(getString(R.string.manage))) {
                    setModifyStatus(true);
                    deleteFF.setVisibility(View.VISIBLE);
                    control.setText(getString(R.string.cancel));
                } else {
                    deleteFF.setVisibility(View.GONE);
                    control.setText(getString(R.string.manage));
                    setModifyStatus(false);
                }
                // The pinned header is a separate view the adapter does not draw, so it must be
                // refreshed for its checkbox to appear or disappear.
                pinnedHeaderListView.refreshHeader();
                break;
            // After confirmation, delete-all collects the id of every child whose modify flag is
            // set. In manage mode that is every row in groupListMap, so with a filter active only
            // the filtered rows are sent.
            case R.id.deleteAll:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                // Not cancelable, so only the two buttons close the dialog.
                builder1.setCancelable(false);
                builder1.setTitle(getString(R.string.confirm_delete_all_meeting_history)).setPositiveButton(getString(R.string.empty), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllList.clear();
                        Iterator<Map.Entry<String, RoomTitle>> entries = groupListMap.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry<String, RoomTitle> entry = entries.next();
                            RoomTitle roomTitle = entry.getValue();
                            for (int x = 0; x < roomTitle.getChildren().size(); x++) {
                                RoomChild roomChild = roomTitle.getChildren().get(x);
                                if (roomChild.isModify()) {
                                    deleteAllList.add(roomChild.getRoomId());
                                }
                            }
                        }
                        requestDelete(deleteAllList);
                    }
                }).setNegativeButton(getString(R.string.cancel), null);
                builder1.create().show();
                break;
            case R.id.deleteSelect:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.confirm_delete_current_meeting)).setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends select as deleteSelect last filled it.
                        requestDelete(select);
                    }
                }).setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
                break;

            case R.id.search_iv_delete:
                // Clearing the text runs the watcher's empty branch, which restores the full list
                // from searchListBean.
                ll_search.setText("");
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sends the given room ids in one delete request. On success the list is reloaded and manage
     * mode is left. On error only the loading indicator is hidden, so manage mode and the current
     * selection stay.
     */
    private void requestDelete(ArrayList<String> list) {
        showLoading();
        RequestDeleteHistoryBean bean = new RequestDeleteHistoryBean();
        bean.rooms = list;
        ServiceManager.instance().getService().delHistory(bean).enqueue(new ServiceManager.Callback<BaseResponse<ResponseDeleteHistoryBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseDeleteHistoryBean> res) {
                // getList runs asynchronously, so the calls below act on the groups still on
                // screen; the reload later replaces them, and getList's own callbacks hide the
                // indicator.
                getList();
                adapter.notifyDataSetChanged();
                deleteFF.setVisibility(View.GONE);
                control.setText(getString(R.string.manage));
                setModifyStatus(false);
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                cancelLoading();
            }
        });
    }

    /**
     * Each edit rebuilds groupList and groupListMap from searchListBean, using the whole list when
     * the box is empty and only the matches otherwise. It then reapplies manage mode, recomputes
     * the delete button and refreshes the pinned header.
     */
    public void textChangedListener(final EditText edittext, final ImageView imageview) {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change shows the clear icon; afterTextChanged hides it again if the box ends
                // up empty.
                imageview.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty query rebuilds every room, with the same empty-state handling as
                // getList.
                if(edittext.getText().toString().equals("")){
                    imageview.setVisibility(View.GONE);
                    if (searchListBean.size() == 0) {
                        noDataImg.setVisibility(View.VISIBLE);
                        headerView.setVisibility(View.GONE);
                    } else {
                        noDataImg.setVisibility(View.GONE);
                        headerView.setVisibility(View.VISIBLE);
                    }
                    groupList.clear();
                    groupListMap.clear();
                    for (int x = 0; x < searchListBean.size(); x++) {
                        ResponseRoomListJoinedBean bean = searchListBean.get(x);
                        String time = bean.getPlan_begin_at();
                        Calendar calendar = DateUtils.getCalendar(time);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        // Same year#month#day grouping as getList. The empty query restores the full
                        // list from searchListBean without asking the server again.
                        String key = year + "#" + month + "#" + day;
                        String timeArea = DateUtils.getStartTimeAndEndTime(bean.getPlan_begin_at(), bean.getPlan_end_at());
                        RoomTitle roomTitle = groupListMap.get(key);
                        if (roomTitle == null) {
                            RoomTitle roomTitle1 = new RoomTitle(year, month, day);
                            RoomChild child = new RoomChild(bean.getOwner(), timeArea, bean.getRoom_id(), bean.getStatus(), bean.getName(), bean.getMeeting_id());
                            child.setPlanStartTime(bean.getPlan_begin_at());
                            child.setPlanEndTime(bean.getPlan_end_at());
                            child.setActually_begin_at(bean.getActually_begin_at());
                            child.setActually_end_at(bean.getActually_end_at());
                            roomTitle1.getChildren().add(child);
                            groupListMap.put(key, roomTitle1);
                            groupList.add(roomTitle1);
                        } else {
                            ArrayList<RoomChild> roomChildren = roomTitle.getChildren();
                            RoomChild child = new RoomChild(bean.getOwner(), timeArea, bean.getRoom_id(), bean.getStatus(), bean.getName(), bean.getMeeting_id());
                            child.setPlanStartTime(bean.getPlan_begin_at());
                            child.setPlanEndTime(bean.getPlan_end_at());
                            child.setActually_begin_at(bean.getActually_begin_at());
                            child.setActually_end_at(bean.getActually_end_at());
                            roomChildren.add(child);
                        }

                    }

                    // Regrouping makes new group positions, so every group is expanded again.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        pinnedHeaderListView.expandGroup(i);
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Matches are collected into a fresh list each time, so narrowing or widening
                    // the query always starts from the full searchListBean.
                    showSearchListBean.clear();
                    for (int i=0;i<searchListBean.size();i++){
                        // A room matches when its name, owner or meeting id contains the query as
                        // a case-sensitive substring; for example, "45" matches meeting id
                        // "123456789".
                        if(searchListBean.get(i).getName().contains(edittext.getText().toString())||
                                searchListBean.get(i).getOwner().contains(edittext.getText().toString())||
                                searchListBean.get(i).getMeeting_id().contains(edittext.getText().toString())){
                            showSearchListBean.add(searchListBean.get(i));
                        }
                    }


                    // With no matches the no-data image is shown and the pinned header hidden,
                    // just as for an empty server result.
                    if (showSearchListBean.size() == 0) {
                        noDataImg.setVisibility(View.VISIBLE);
                        headerView.setVisibility(View.GONE);
                    } else {
                        noDataImg.setVisibility(View.GONE);
                        headerView.setVisibility(View.VISIBLE);
                    }

                    groupList.clear();
                    groupListMap.clear();
                    // Same day grouping as getList, applied to the matching rooms only.
                    for (int x = 0; x < showSearchListBean.size(); x++) {
                        ResponseRoomListJoinedBean bean = showSearchListBean.get(x);
                        Calendar calendar = DateUtils.getCalendar(bean.getPlan_begin_at());
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        String key = year + "#" + month + "#" + day;
                        String timeArea = DateUtils.getStartTimeAndEndTime(bean.getPlan_begin_at(), bean.getPlan_end_at());
                        RoomTitle roomTitle = groupListMap.get(key);
                        if (roomTitle == null) {
                            RoomTitle roomTitle1 = new RoomTitle(year, month, day);
                            RoomChild child = new RoomChild(bean.getOwner(), timeArea, bean.getRoom_id(), bean.getStatus(), bean.getName(), bean.getMeeting_id());
                            child.setPlanStartTime(bean.getPlan_begin_at());
                            child.setPlanEndTime(bean.getPlan_end_at());
                            child.setActually_begin_at(bean.getActually_begin_at());
                            child.setActually_end_at(bean.getActually_end_at());
                            roomTitle1.getChildren().add(child);
                            groupListMap.put(key, roomTitle1);
                            groupList.add(roomTitle1);
                        } else {
                            ArrayList<RoomChild> roomChildren = roomTitle.getChildren();
                            RoomChild child = new RoomChild(bean.getOwner(), timeArea, bean.getRoom_id(), bean.getStatus(), bean.getName(), bean.getMeeting_id());
                            child.setPlanStartTime(bean.getPlan_begin_at());
                            child.setPlanEndTime(bean.getPlan_end_at());
                            child.setActually_begin_at(bean.getActually_begin_at());
                            child.setActually_end_at(bean.getActually_end_at());
                            roomChildren.add(child);
                        }
                    }

                    // Each group of the filtered result is expanded.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        pinnedHeaderListView.expandGroup(i);
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Rebuilt children are new objects, so the manage flags are reapplied from the
                // delete bar's visibility; this also clears every selection, and deleteSelect then
                // sets the button back to its zero-selected state.
                setModifyStatus(deleteFF.getVisibility() == View.VISIBLE);
                deleteSelect();
                // The first visible group may have changed, so the pinned header is rebound.
                pinnedHeaderListView.refreshHeader();

            }

        });
    }

    /**
     * Sets the modify flag of every title and child in groupList to b and clears every select
     * flag, then redraws. Children of groups missing from groupList are not touched.
     */
    private void setModifyStatus(boolean b) {
        if (b) {
            for (int x = 0; x < groupList.size(); x++) {
                RoomTitle roomTitle = groupList.get(x);
                roomTitle.setModify(true);
                roomTitle.setSelect(false);
                for (int y = 0; y < roomTitle.getChildren().size(); y++) {
                    RoomChild roomChild = roomTitle.getChildren().get(y);
                    roomChild.setModify(true);
                    roomChild.setSelect(false);
                }
            }
        } else {
            for (int x = 0; x < groupList.size(); x++) {
                RoomTitle roomTitle = groupList.get(x);
                roomTitle.setModify(false);
                roomTitle.setSelect(false);
                for (int y = 0; y < roomTitle.getChildren().size(); y++) {
                    RoomChild roomChild = roomTitle.getChildren().get(y);
                    roomChild.setModify(false);
                    roomChild.setSelect(false);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View getPinnedHeader() {
        // The same single view is returned every time; updatePinnedHeader rebinds it for whichever
        // group is at the top.
        return headerView;
    }

    /**
     * Called by the list with the first visible group's position, and binds that group's date and
     * checkbox onto the shared header. With no groups the header is hidden and the method returns
     * before groupList.get could be reached with an invalid index.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (groupList.size() == 0) {
            headerView.setVisibility(View.GONE);
            return;
        }
        final RoomTitle roomTitle = groupList.get(firstVisibleGroupPos);
        headerView.setVisibility(View.VISIBLE);
        TextView day_week = (TextView) headerView.findViewById(R.id.day_week);
        TextView year = (TextView) headerView.findViewById(R.id.year);
        View modifyLL = headerView.findViewById(R.id.modifyLL);
        final ImageView modifyStatus = (ImageView) headerView.findViewById(R.id.modifyStatus);
        // Month and day fill a format string, while the year gets a suffix string appended; for
        // example, year 2024 becomes "2024" followed by the text of R.string.year.
        day_week.setText(getString(R.string._month_day, roomTitle.getMonth(), roomTitle.getDay()));

        year.setText(roomTitle.getYear() + getString(R.string.year));
        // Re-wires the header's click listener for this group on every update, so a tap always
        // acts on the group currently shown.
        groupSelect(headerView, roomTitle, modifyLL, modifyStatus);

    }

    /**
     * In manage mode shows the checkbox and makes a tap on the header toggle the whole group;
     * outside it hides the checkbox and removes the listener. The checkbox image follows the
     * group's select flag either way.
     */
    public void groupSelect(View headerView, final RoomTitle roomTitle, View modifyLL, final ImageView modifyStatus) {
        if (roomTitle.isModify()) {
            modifyLL.setVisibility(View.VISIBLE);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupClick(roomTitle, modifyStatus);
                }
            });
        } else {
            modifyLL.setVisibility(View.GONE);
            headerView.setOnClickListener(null);
        }
        if (roomTitle.isSelect()) {
            modifyStatus.setBackgroundResource(R.mipmap.checked);
        } else {
            modifyStatus.setBackgroundResource(R.mipmap.uncheck);
        }
    }

    /**
     * Opens the detail screen for the tapped room, but only when AppUtil.isFastClick returns true.
     * The meeting id, not the room id, is passed under the "type_roomId" key, together with the
     * subject, the owner and the actual start and end times.
     */
    public void onChildClick(final int groupPosition, int childPosition) {
        if (AppUtil.isFastClick()) {
            RoomChild roomChild = groupList.get(groupPosition).getChildren().get(childPosition);
            Intent intent = new Intent(MeetHistoryActivity.this, MeetHistoryDetailActivity.class);
            intent.putExtra("type_subject", roomChild.getMeetSubject());
            intent.putExtra("type_roomId", roomChild.getMeetingId());
            intent.putExtra("type_owner", roomChild.getOwner());
            intent.putExtra("type_real_start_time", roomChild.getActually_begin_at());
            intent.putExtra("type_real_end_time", roomChild.getActually_end_at());
            startActivity(intent);
        }
    }

    /**
     * Flips the group's select flag and updates the checkbox at once for feedback, then copies the
     * new flag to every child. It recomputes select and redraws so the child rows and the delete
     * count follow.
     */
    private void groupClick(RoomTitle roomTitle, ImageView modifyStatus) {
        roomTitle.setSelect(!roomTitle.isSelect());
        if (roomTitle.isSelect()) {
            modifyStatus.setBackgroundResource(R.mipmap.checked);
        } else {
            modifyStatus.setBackgroundResource(R.mipmap.uncheck);
        }
        for (int x = 0; x < roomTitle.getChildren().size(); x++) {
            roomTitle.getChildren().get(x).setSelect(roomTitle.isSelect());
        }
        deleteSelect();
        adapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds select from nothing by walking groupListMap and collecting room ids of children
     * that are both in manage mode and selected. With three picked, the button reads the delete
     * text plus "(3)" and is enabled; with none it shows the plain text and is disabled. HashMap
     * order is unspecified, so id order does not follow screen order.
     */
    private void deleteSelect() {
        select.clear();
        Iterator<Map.Entry<String, RoomTitle>> entries = groupListMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, RoomTitle> entry = entries.next();
            RoomTitle roomTitle = entry.getValue();
            for (int x = 0; x < roomTitle.getChildren().size(); x++) {
                RoomChild roomChild = roomTitle.getChildren().get(x);
                if (roomChild.isModify() && roomChild.isSelect()) {
                    select.add(roomChild.getRoomId());
                }
            }
        }
        if (select.size() <= 0) {
            deleteSelect.setText(getString(R.string.delete));
            deleteSelect.setEnabled(false);
        } else {
            deleteSelect.setEnabled(true);
            deleteSelect.setText(getString(R.string.delete) + "(" + select.size() + ")");
        }
    }

    /**
     * select is filled only by deleteSelect and is handed to requestDelete as is; deleteAllList is
     * cleared and refilled each time delete-all is confirmed.
     */
    ArrayList<String> select = new ArrayList();
    ArrayList<String> deleteAllList = new ArrayList();

    /**
     * ExpandableListView适配器
     */
    class MyexpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Positions from the list index straight into groupList and each title's children, so the
         * adapter is only as current as the last notifyDataSetChanged.
         */
        private Context context;
        private LayoutInflater inflater;

        public MyexpandableListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return groupList.size(); //组的个数
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupList.get(groupPosition).getChildren().size();  //组内元素的个数
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition); //获取组的数据
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupList.get(groupPosition).getChildren().get(childPosition); //获取子项数据
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are simply their positions.
            return groupPosition; //组ID
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition; //子项目ID
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Recycled rows keep their GroupHolder in the tag, so views are looked up only on
         * inflation. The click listener is set or cleared on every bind because a recycled row
         * still carries the previous group's listener.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder;

            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = inflater.inflate(R.layout.history_room_title, null);
                groupHolder.day_week = (TextView) convertView.findViewById(R.id.day_week);
                groupHolder.year = (TextView) convertView.findViewById(R.id.year);
                groupHolder.modifyLL = (FrameLayout) convertView.findViewById(R.id.modifyLL);
                groupHolder.modifyStatus = (ImageView) convertView.findViewById(R.id.modifyStatus);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            final RoomTitle roomTitle = (RoomTitle) getGroup(groupPosition);

            groupHolder.day_week.setText(getString(R.string._month_day, roomTitle.getMonth(), roomTitle.getDay()));
            groupHolder.year.setText(roomTitle.getYear() + getString(R.string.year));
            // The row takes its own taps, so with a null listener outside manage mode a tap on a
            // group row does nothing.
            convertView.setClickable(true);
            if (roomTitle.isModify()) {
                groupHolder.modifyLL.setVisibility(View.VISIBLE);
                final GroupHolder finalGroupHolder = groupHolder;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's checkbox is passed so groupClick can update it before the
                        // full redraw.
                        groupClick(roomTitle, finalGroupHolder.modifyStatus);
                    }
                });
            } else {
                groupHolder.modifyLL.setVisibility(View.GONE);
                convertView.setOnClickListener(null);
            }
            if (roomTitle.isSelect()) {
                groupHolder.modifyStatus.setBackgroundResource(R.mipmap.checked);
            } else {
                groupHolder.modifyStatus.setBackgroundResource(R.mipmap.uncheck);
            }
            return convertView;


        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final ChildHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = inflater.inflate(R.layout.history_room_child, null);
                childHolder.owner = (TextView) convertView.findViewById(R.id.owner);
                childHolder.meetNum = (TextView) convertView.findViewById(R.id.meetNum);
                childHolder.meetSubject = (TextView) convertView.findViewById(R.id.meetSubject);
                childHolder.actualStartTime = (TextView) convertView.findViewById(R.id.actualStartTime);
                childHolder.modifyLL = (FrameLayout) convertView.findViewById(R.id.modifyLL);
                childHolder.modifyStatus = (ImageView) convertView.findViewById(R.id.modifyStatus);
                childHolder.line = (View) convertView.findViewById(R.id.line);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            final RoomChild roomChild = groupList.get(groupPosition).getChildren().get(childPosition);

            String number = roomChild.getMeetingId();
            // The meeting id is split into groups of three for reading: "123456789" becomes "123
            // 456 789 " with a trailing space, and "12345678" becomes "123 456 78".
            String regex = "(.{3})";
            number = number.replaceAll(regex, "$1 ");
            childHolder.meetNum.setText(number);
            childHolder.meetSubject.setText(roomChild.getMeetSubject());
            childHolder.owner.setText(getString(R.string.host_) + roomChild.getOwner());
            if (roomChild.isModify()) {
                childHolder.modifyLL.setVisibility(View.VISIBLE);
                final ChildHolder finalChildHolder = childHolder;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        roomChild.setSelect(!roomChild.isSelect());
                        if (roomChild.isSelect()) {
                            finalChildHolder.modifyStatus.setBackgroundResource(R.mipmap.checked);
                        } else {
                            finalChildHolder.modifyStatus.setBackgroundResource(R.mipmap.uncheck);
                        }
                        // The group flag becomes false as soon as any child is unselected and true
                        // only when all are; for example, two of three selected leaves the group
                        // unchecked.
                        ArrayList<RoomChild> list = groupList.get(groupPosition).getChildren();
                        boolean isFull = true;
                        for (int x = 0; x < list.size(); x++) {
                            if (!list.get(x).isSelect()) {
                                isFull = false;
                                groupList.get(groupPosition).setSelect(false);
                                break;
                            }
                        }
                        if (isFull) {
                            groupList.get(groupPosition).setSelect(isFull);
                        }
                        // The redraw updates the group row's checkbox, and deleteSelect updates
                        // the delete button count.
                        adapter.notifyDataSetChanged();
                        deleteSelect();

                    }
                });
            } else {
                childHolder.modifyLL.setVisibility(View.GONE);
                // Positions are captured at bind time, which holds because every data change is
                // followed by a redraw that rebinds rows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChildClick(groupPosition, childPosition);
                    }
                });
            }
            if (roomChild.isSelect()) {
                childHolder.modifyStatus.setBackgroundResource(R.mipmap.checked);
            } else {
                childHolder.modifyStatus.setBackgroundResource(R.mipmap.uncheck);
            }

            // Shows the actual start as hour and minute when one is present; otherwise it falls
            // back to the planned start.
            if (TextUtils.isEmpty(roomChild.getActually_begin_at())) {
                childHolder.actualStartTime.setText(getString(R.string.join_room_time_) + DateUtils.getHourAndMinute(roomChild.getPlanStartTime()));
            } else {
                childHolder.actualStartTime.setText(getString(R.string.join_room_time_) + DateUtils.getHourAndMinute(roomChild.getActually_begin_at()));

            }

            // The divider is hidden under the last room of each group.
            if (isLastChild) {
                childHolder.line.setVisibility(View.GONE);
            } else {
                childHolder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true; //子项是否可选中，如果需要设置子项的点击事件，需要返回true
        }
    }

    /**
     * Caches the views of an inflated group row so rebinding a recycled row skips findViewById.
     */
    class GroupHolder {
        public TextView day_week, year;
        public FrameLayout modifyLL;
        public ImageView modifyStatus;
    }

    /**
     * Caches the views of an inflated room row, including the divider toggled for the last child.
     */
    class ChildHolder {
        public TextView owner, meetNum, meetSubject, actualStartTime;
        public FrameLayout modifyLL;
        public ImageView modifyStatus;
        public View line;
    }
}
