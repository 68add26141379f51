/*
 * Shows the meeting's participant list in a dialog and offers the local user search, hand raising,
 * self mute, invite-link copying and, for non-attendees, room-wide mute controls. The list always
 * comes from activity.normalRoom.getAllNormalRoomUserMap().getSortValues() and reaches the screen
 * through PersonManagerAdapter.setData, which runs again on show, on a NORMAL_ROOM_LIST_UPDATE
 * event, on search cancel and when the keyboard closes. The switchLocal* methods change the local
 * user's RoomUserInfo and its map entry, send the attribute through MeetingRoomManger.setUserAttr,
 * then post UpdateLocalUserInfoEvent, which this dialog also receives to redraw rows and the
 * toolbar labels. The constructor must supply the activity before initView runs, because
 * initStatus and every list read go through activity.normalRoom; show and dismiss register and
 * unregister the same callback listener.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.meeting.manager.callback.RoomCBManager;
import com.fentavo.meeting.manager.manager.RoomLvbManager;
import com.fentavo.meeting.manager.net.NetResultCallback;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.BusinessRoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.event.UpdateLocalUserInfoEvent;
import com.fentavo.mobile.metting.meeting_android.listener.MyEducationListener;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.view.MyCircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人员管理
 */
public class PersonManageDialog extends BaseMeetingDialogFragment implements View.OnClickListener {

    private RecyclerView rv;
    private EditText etSearch;
    private View startSearchView;
    private View btnSearchCancel;
    private View btnSearchCancelView;
    public PersonManagerAdapter adapter;
    /**
     * Derived once in the constructor and used to pick the toolbar section, the kick buttons and
     * the right to change other users' audio.
     */
    private boolean isAdmin;
    public BaseUserActivity activity;
    private View invite;
    private TextView audioTextView;
    /**
     * Time of the last search that actually filtered the list; searchPerson compares against it to
     * space searches.
     */
    private long lastSearchTime;
    // Searches the field's text as it stands when it runs.
    private final Runnable lastChangeSearch = () -> searchPerson(etSearch.getText().toString());

    private TextView btnHand;
    private TextView allMute;
    /**
     * Per-user reaction entries read by onBindViewHolder to show a reaction icon; replaced
     * wholesale by PersonManagerAdapter.setIcon.
     */
    private List<BusinessRoomUserInfo> businessRoomUserInfos = new ArrayList<>();

    public PersonManageDialog(String userRole,List<BusinessRoomUserInfo> businessRoomUserInfo,BaseUserActivity activity){

        // Only the exact role "attendee" clears isAdmin; "host" and any other value, including a
        // differently cased "Attendee", count as admin.
        if (userRole.equals("attendee"))
        {
            isAdmin=false;
        }
        else
        {
            isAdmin=true;
        }

        // The entries are copied into this dialog's own list, so later adds or removes on the
        // caller's list do not show here, though the element objects are shared.
        businessRoomUserInfos.clear();
        businessRoomUserInfos.addAll(businessRoomUserInfo);
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void normalRoomListUpdate(BusDefaultEvent event) {
        // Other BusDefaultEvent values are ignored. The adapter is null until initData runs, so
        // updates that arrive earlier are dropped; the full list set here also discards any search
        // filter being shown.
        if (event != BusDefaultEvent.NORMAL_ROOM_LIST_UPDATE) return;
        if (adapter != null)
            adapter.setData(activity.normalRoom.getAllNormalRoomUserMap().getSortValues());
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this dialog into EventBus registration, which the two @Subscribe
        // methods need in order to receive anything.
        return true;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_meeting_person_manage;
    }



    @Override
    protected String getTitle() {
        return getString(R.string.manager_person_title);
    }

    @Override
    protected void initView() {
        rv = root.findViewById(R.id.rv);
        etSearch = root.findViewById(R.id.et_search);
        btnSearchCancel = root.findViewById(R.id.btn_search_cancel);
        startSearchView = root.findViewById(R.id.btn_search_start_view);
        btnSearchCancelView = root.findViewById(R.id.btn_search_cancel_view);
        invite = root.findViewById(R.id.invite);
        btnHand = root.findViewById(R.id.handup);
        btnHand.setOnClickListener(this);
        allMute = root.findViewById(R.id.muteAllAudio);
        // Keyboard visibility is inferred from layout changes; see onGlobalLayoutListener, which
        // resets the search when the keyboard closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        audioTextView = root.findViewById(R.id.audioTextView);

        audioTextView.setOnClickListener(this);
        root.findViewById(R.id.invite_01).setOnClickListener(this);
        root.findViewById(R.id.invite).setOnClickListener(this);
        // Admins see the host tool section and attendees the attendee section; exactly one of the
        // two is visible.
        if (isAdmin)
        {
            root.findViewById(R.id.host).setVisibility(View.VISIBLE);
            root.findViewById(R.id.attendee).setVisibility(View.GONE);
        }
        else
        {
            root.findViewById(R.id.host).setVisibility(View.GONE);
            root.findViewById(R.id.attendee).setVisibility(View.VISIBLE);
        }
        // Called last, once btnHand and audioTextView are bound, because initStatus writes to
        // both.
        initStatus();
    }

    /**
     * Sets the two toolbar labels from the local user's state: hand 1 offers cancel, anything else
     * offers raise; audio 1 offers mute, anything else offers unmute. With no user info it leaves
     * the labels as the layout set them.
     */
    public void initStatus(){
        RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
        if (roomUserInfo == null) return;
        if (roomUserInfo.hand == 1) {
            btnHand.setText(R.string.cancel_hand_up);
        } else {
            btnHand.setText(R.string.hand_up);
        }

        if (roomUserInfo.audio == 1) {
            audioTextView.setText(R.string.mute_voice);
        } else {
            audioTextView.setText(R.string.remove_mute_voice);
        }
    }

    /**
     * Treats the soft keyboard as shown when the visible window is shorter than the screen by more
     * than a quarter: with a 2000 px screen and a 1200 px visible frame the gap is 800, above 500,
     * so it counts as open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Remembers the last state so the search reset runs only on the change from shown to
        // hidden, not on every layout pass without a keyboard.
        private boolean isKeyVisible;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            View myLayout = getActivity().getWindow().getDecorView();
            int screenHeight = myLayout.getRootView().getHeight();
            root.getWindowVisibleDisplayFrame(r);
            //屏幕高度和Rect可视区域高度的差值
            int heightDiff = screenHeight - (r.bottom - r.top);
            if (heightDiff > screenHeight / 4) {
                isKeyVisible = true;
            } else if (isKeyVisible) {
                // Same reset as the cancel buttons. The field is disabled before its text is
                // cleared so the TextWatcher, which only acts while enabled, does not search on
                // the cleared text.
                isKeyVisible = false;
                etSearch.setEnabled(false);
                etSearch.setText("");
                adapter.setData(activity.normalRoom.getAllNormalRoomUserMap().getSortValues());
                startSearchView.setVisibility(View.VISIBLE);
                btnSearchCancel.setVisibility(View.GONE);
                btnSearchCancelView.setVisibility(View.GONE);
                hideKeyBoard(etSearch);
            }
        }
    };

    @Override
    protected void initData() {
        // The adapter exists only from here on; callers elsewhere check it for null before use.
        adapter = new PersonManagerAdapter();
        startSearchView.setOnClickListener(this);
        btnSearchCancel.setOnClickListener(this);
        btnSearchCancelView.setOnClickListener(this);
        allMute.setOnClickListener(this);
        root.findViewById(R.id.unmuteAllAudio).setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rv.setAdapter(adapter);
        // Starts with the full, sorted participant list before any search.
        adapter.setData(activity.normalRoom.getAllNormalRoomUserMap().getSortValues());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Programmatic clears on cancel and keyboard close happen while the field is
                // disabled, so only user typing reaches this branch. Non-empty text searches and
                // hides btnSearchCancelView; empty text shows it again.
                if (etSearch.isEnabled()) {
                    if (s != null && s.length() > 0) {
                        searchPerson(s.toString());
                        btnSearchCancelView.setVisibility(View.GONE);
                    } else {
                        btnSearchCancelView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Filters the full list by case-sensitive substring on name, keeping the sorted order; an
     * empty tag matches everyone. Trace: a search at t=1000 ms and a change at t=1300 ms gives 300
     * < 800, so the runnable is posted for 500 ms later; at t=1800 the gap is 800, the check fails
     * and the search runs with the field's text at that moment.
     */
    private void searchPerson(String tag) {
        // Searches run at most once per 800 ms. A change that arrives sooner is searched when the
        // 800 ms are over.
        if (System.currentTimeMillis() - lastSearchTime < 800) { //0.8秒内防抖
            // Dropping the earlier pending runnable keeps at most one delayed search queued, so a
            // burst of typing ends in a single search.
            etSearch.removeCallbacks(lastChangeSearch);
            etSearch.postDelayed(lastChangeSearch, 800 - (System.currentTimeMillis() - lastSearchTime));
            return;
        }
        lastSearchTime = System.currentTimeMillis();
        List<RoomUserInfo> searchResult = new ArrayList<>();
        // Always filters the complete list, not the rows currently shown, so shortening the query
        // widens the results again.
        for (RoomUserInfo sortValue : activity.normalRoom.getAllNormalRoomUserMap().getSortValues()) {
            if (sortValue.name.contains(tag)) {
                searchResult.add(sortValue);
            }
        }
        adapter.setData(searchResult);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // The listener is registered after the dialog is shown and unregistered in dismiss; each
        // show must be paired with one dismiss.
        super.show(manager, tag);
        //注册监听器
        RoomCBManager.getInstance().register(mMyEducationListener);
        // On a later show the adapter already exists and is refilled with current data; on the
        // first show initData fills it instead.
        if (adapter != null)
            adapter.setData(activity.normalRoom.getAllNormalRoomUserMap().getSortValues());
    }

    /**
     * The same instance is passed to register and unRegister, so it must not be replaced between
     * show and dismiss.
     */
    private MyEducationListener mMyEducationListener = new MyEducationListener() {
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audioTextView:
                // The local user may toggle their own audio when room audio is allowed, when they
                // are host in the cached user info, or when audio changes are enabled for the
                // room.
                if (BaseUserActivity.roomAudioStatus
                        || NormalRoomCache.getInstance().getUserInfo().getRole().equals("host")
                        || BaseUserActivity.roomEnableAudioChange) {
                    RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
                    RoomLvbManager roomLvbManager = activity.normalRoom.getRoomLvbManager();
                    if (roomUserInfo == null || roomLvbManager == null) return;

                    // audio 1 means currently on, so it is switched off; any other value is
                    // switched on, which switchLocalAudioPower can refuse with a toast.
                    if (roomUserInfo.audio == 1) {
                        switchLocalAudioPower(false);
                    } else {
                        switchLocalAudioPower(true);
                    }

                    // The value is read again after the switch call, so the label reflects what
                    // that call left rather than the state before the click.
                    if (roomUserInfo.audio == 1) {
                        audioTextView.setText(R.string.mute_voice);
                    } else {
                        audioTextView.setText(R.string.remove_mute_voice);
                    }

                }


                break;
            case R.id.btn_search_cancel:
            case R.id.btn_search_cancel_view:
                // Disabled before clearing so the watcher ignores the cleared text; the full list
                // then replaces any search result.
                etSearch.setEnabled(false);
                etSearch.setText("");
                adapter.setData(activity.normalRoom.getAllNormalRoomUserMap().getSortValues());
                startSearchView.setVisibility(View.VISIBLE);
                btnSearchCancel.setVisibility(View.GONE);
                btnSearchCancelView.setVisibility(View.GONE);
                hideKeyBoard(etSearch);
                break;
            case R.id.btn_search_start_view:
                // Enabling the field is what lets the TextWatcher start searching on typed text.
                etSearch.setEnabled(true);
                startSearchView.setVisibility(View.GONE);
                btnSearchCancel.setVisibility(View.VISIBLE);
                btnSearchCancelView.setVisibility(View.VISIBLE);
                showKeyBoard(etSearch);
                break;
            case R.id.handup:
                RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
                RoomLvbManager roomLvbManager = activity.normalRoom.getRoomLvbManager();
                if (roomUserInfo == null || roomLvbManager == null) return;
                // A hand value of 1 is lowered to 0; any other value is raised to 1. The label is
                // set from the chosen value, not read back from the user info.
                if (roomUserInfo.hand == 1) {
                    switchLocalHandPower(0);
                    btnHand.setText(R.string.hand_up);
                } else {
                    switchLocalHandPower(1);
                    btnHand.setText(R.string.cancel_hand_up);
                }
                break;
            case R.id.invite_01:
            case R.id.invite:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is Constants.SHARE_LINK followed directly by
                // RoomLocalStatusConstants.hashRoomId, with no separator added here.
                ClipData linkData = ClipData.newPlainText("meeting_link", Constants.SHARE_LINK + RoomLocalStatusConstants.hashRoomId);
                cm.setPrimaryClip(linkData);
                ToastUtil.showText(R.string.invitation_link_copied);
                break;
            case R.id.muteAllAudio:
                MuteAllTipAlertDialog muteAllTipAlertDialog = new MuteAllTipAlertDialog(getContext());
                muteAllTipAlertDialog.show();
                // The listener is attached after show(); the confirmation dialog calls it when
                // either button is chosen.
                muteAllTipAlertDialog.setListener(new MuteAllTipAlertDialog.Listener() {
                    @Override
                    public void onCancel() {
                        muteAllTipAlertDialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        // Room-wide audio is set off by sending the room attribute audio=0.
                        map.put("audio", "0");
                        MeetingRoomManger.instance().setRoomAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, map, new NetResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {

                            }

                            @Override
                            public void onFailure(String errorMsg) {

                            }
                        });
                        // The local room audio flag is set right away, without waiting for the
                        // request's success or failure.
                        RoomLocalStatusConstants.roomAudio = 0;
                        muteAllTipAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.unmuteAllAudio:
                // Unlike muting all, this runs with no confirmation dialog; it sends audio=1 and
                // sets the local flag to 1 at once.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("audio", "1");
                MeetingRoomManger.instance().setRoomAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, map, new NetResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
                RoomLocalStatusConstants.roomAudio = 1;
                ToastUtil.showText(R.string.unmute_voice_all_tip);
                break;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the dialog goes away, and the listener registered in show
        // is removed here.
        hideKeyBoard(etSearch);
        RoomCBManager.getInstance().unRegister(mMyEducationListener);
        super.dismiss();
    }

    /**
     * Turning audio on is refused with a toast while room audio changes are disabled; turning it
     * off is always allowed. Example: audio 1 with audioPower false sets audio to 0, updates the
     * matching map entry and sends {audio: "0"} for lvb_user_id as both acting and target user.
     */
    public void switchLocalAudioPower(boolean audioPower) {
        RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
        if (roomUserInfo == null) return;

        if (!BaseUserActivity.roomEnableAudioChange && audioPower) {
            Toast.makeText(getContext(), "房间处于禁言状态", Toast.LENGTH_SHORT).show();
            return;
        }
        roomUserInfo.audio = audioPower ? 1 : 0;
        //本地更新
        RoomUserInfo userInfo = activity.normalRoom.getAllNormalRoomUserMap().get("" + roomUserInfo.getId());
        if (userInfo != null) {
            userInfo.audio = roomUserInfo.audio;
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        //远程更新
        LinkedHashMap<String, String> map;
        map = new LinkedHashMap<>();
        map.put("audio", "" + roomUserInfo.audio);
        MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, null);

        // Posted after all updates; this dialog's own updateLocalUserInfoEvent handler then
        // refreshes rows and the toolbar labels.
        EventBus.getDefault().post(new UpdateLocalUserInfoEvent());
    }

    /**
     * Besides storing the value, video 0 mutes and any other value unmutes the local video stream
     * through the room's RoomLvbManager before the remote attribute is sent.
     */
    public void switchLocalVideoPower(boolean videoPower) {
        RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
        if (roomUserInfo == null) return;

        roomUserInfo.video = videoPower ? 1 : 0;
        //本地更新
        if (roomUserInfo.video == 0) {
            activity.normalRoom.getRoomLvbManager().muteLocalVideoStream(true);
        } else {
            activity.normalRoom.getRoomLvbManager().muteLocalVideoStream(false);
        }
        RoomUserInfo userInfo = activity.normalRoom.getAllNormalRoomUserMap().get("" + roomUserInfo.getId());
        if (userInfo != null) {
            userInfo.video = roomUserInfo.video;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //远程更新
        LinkedHashMap<String, String> map;
        map = new LinkedHashMap<>();
        map.put("video", "" + roomUserInfo.video);
        MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId,
                RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, null);

        EventBus.getDefault().post(new UpdateLocalUserInfoEvent());

    }

    /**
     * Stores h exactly as given (callers here pass 0 or 1), sends it as the hand attribute, then
     * mirrors it into the room map entry.
     */
    public void switchLocalHandPower(int h) {
        RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
        if (roomUserInfo == null) return;
        roomUserInfo.hand = h;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("hand", "" + h);

        MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId,
                RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, null);

        RoomUserInfo userInfo = activity.normalRoom.getAllNormalRoomUserMap().get("" + roomUserInfo.getId());
        if (userInfo != null) {
            userInfo.hand = h;

            // The list is redrawn only when the map entry was found; the toolbar label is
            // refreshed through the event posted below.
            adapter.notifyDataSetChanged();
        }

        EventBus.getDefault().post(new UpdateLocalUserInfoEvent());
    }


    /**
     * Runs on the main thread, so it can touch the adapter and labels; it is reached both from
     * this dialog's own switches and from other posters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalUserInfoEvent(UpdateLocalUserInfoEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        initStatus();
    }

    public class PersonManagerAdapter extends RecyclerView.Adapter<PersonManagerAdapter.ViewHolder> {

        /**
         * The adapter's own list: setData copies into it, so a caller's list can change later
         * without altering the rows.
         */
        private List<RoomUserInfo> data = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_person_manage, parent, false));
        }

        /**
         * Clear-then-addAll replaces every row and redraws them all, which also resets any per-row
         * animation state.
         */
        public void setData(List<RoomUserInfo> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();

        }

        /**
         * Replaces the dialog's reaction list and redraws only the first row whose id, compared as
         * a string, equals user_id; if none matches, nothing is redrawn until the next full
         * refresh.
         */
        public void setIcon(List<BusinessRoomUserInfo> businessRoomUserInfo, String user_id) {
            PersonManageDialog.this.businessRoomUserInfos.clear();
            PersonManageDialog.this.businessRoomUserInfos.addAll(businessRoomUserInfo);
            for (int i = 0; i < data.size(); i++) {
                if (String.valueOf(data.get(i).getId()).equals(user_id)) {
                    notifyItemChanged(i);
                    break;
                }

            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                // The avatar loads asynchronously; a failed load shows pic_default, and any
                // exception thrown while starting the load is only printed.
                Glide.with(holder.imgAvatar)
                        .load(data.get(position).avatar)
                        .apply(new RequestOptions().error(R.mipmap.pic_default))
                        .into(holder.imgAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String nike = data.get(position).getName();
            holder.tvNike.setText(nike);

            /**
             * 图标显示设置
             */
            if (businessRoomUserInfos!=null&&businessRoomUserInfos.size()>0)
            {
                // A reaction entry is used once: after its icon is shown its type is cleared to
                // "", so later binds of the row skip it until a new type is set.
                for (int i=0;i<businessRoomUserInfos.size();i++)
                {
                    if (String.valueOf(data.get(position).getId()).equals(businessRoomUserInfos.get(i).getId())&&ValidateTextUtil.StringNotNull(businessRoomUserInfos.get(i).getType()))
                    {
                        // Each known reaction type picks a drawable; a type outside these cases
                        // still makes icon_iv visible with whatever background it already had.
                        switch (businessRoomUserInfos.get(i).getType())
                        {
                            case "reaction_thumb":
                                holder.icon_iv.setBackground(getActivity().getDrawable(R.mipmap.fabulous_icon));
                                break;
                            case "reaction_clap":
                                holder.icon_iv.setBackground(getActivity().getDrawable(R.mipmap.fault_icon));
                                break;
                            case "reaction_cry":
                                holder.icon_iv.setBackground(getActivity().getDrawable(R.mipmap.cry_laugh_icon));
                                break;
                            case "reaction_stupefy":
                                holder.icon_iv.setBackground(getActivity().getDrawable(R.mipmap.surprise_icon));
                                break;
                            case "reaction_heart":
                                holder.icon_iv.setBackground(getActivity().getDrawable(R.mipmap.heart_icon));
                                break;
                            case "reaction_congratulation":
                                holder.icon_iv.setBackground(getActivity().getDrawable(R.mipmap.fireworks_display_icon));
                                break;
                        }
                        holder.icon_iv.setVisibility(View.VISIBLE);
                        businessRoomUserInfos.get(i).setIconTime();
                        businessRoomUserInfos.get(i).setType("");
                        // The timer callback hides the icon on the holder bound at this time, so
                        // the row shows the reaction until the entry's timer finishes.
                        businessRoomUserInfos.get(i).setOnTimerDoneListener(()->{
                            holder.icon_iv.setVisibility(View.GONE);
                        });
                    }
                }

            }

            String reault;
            RoomUserInfo roomUserInfo = data.get(position);
            // The own row is labelled "(compere, me)" or "(audience, me)"; other rows get
            // "(compere)" or "(audience)". Only the role "host" maps to compere.
            if (roomUserInfo.getId() == activity.normalRoom.getUserInfo().getId()) {
                if (data.get(position).getRole().equals("host")) {
                    reault = String.format("(%1$s,%2$s)", getString(R.string.compere), getString(R.string.me));
                } else {
                    reault = String.format("(%1$s,%2$s)", getString(R.string.audience), getString(R.string.me));
                }
            } else {
                reault = String.format("(%s)", data.get(position).getRole().equals("host") ? getString(R.string.compere) : getString(R.string.audience));
            }

            holder.tvRole.setText(reault);


            // audio 1 shows the open icon and any other value the closed one; hand 1 shows the
            // raised-hand mark; video 0 shows closed and any other value open.
            if (roomUserInfo.audio == 1) {
                holder.btnAudio.setImageResource(R.mipmap.audio_open);
            } else {
                holder.btnAudio.setImageResource(R.mipmap.audio_close);
            }
            if (roomUserInfo.hand == 1) {
                holder.btn_handup.setVisibility(View.VISIBLE);
            } else {
                holder.btn_handup.setVisibility(View.GONE);
            }


            if (roomUserInfo.video == 0) {
                holder.btnVideo.setImageResource(R.mipmap.video_close);
            } else {
                holder.btnVideo.setImageResource(R.mipmap.video_open);
            }


            //处理音频事件
            holder.btnAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same permission check as the toolbar audio button. On the own row it toggles
                    // through switchLocalAudioPower; on other rows only admins act, by sending a
                    // ctl_audio_change control message with the inverted audio value to the room,
                    // leaving the row unchanged locally.
                    if (BaseUserActivity.roomAudioStatus || NormalRoomCache.getInstance().getUserInfo().getRole().equals("host") || BaseUserActivity.roomEnableAudioChange) {
                        RoomUserInfo currentUser = NormalRoomCache.getInstance().getUserInfo();
                        if (currentUser == null) return;
                        if (roomUserInfo.getId() == currentUser.getId()) {
                            switchLocalAudioPower(roomUserInfo.audio == 1 ? false : true);
                        } else {
                            if (isAdmin) {
                                ControlAudioChangeBean audioChangeBean = new ControlAudioChangeBean();
                                audioChangeBean.kind = "msg_control";
                                audioChangeBean.type = "ctl_audio_change";
                                audioChangeBean.userId = roomUserInfo.getId();
                                audioChangeBean.value = roomUserInfo.audio == 1 ? 0 : 1;
                                audioChangeBean.roomId = RoomLocalStatusConstants.homeRoomId;
                                MeetingRoomManger.instance().sendLvbMsg(audioChangeBean.toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                            }
                        }
                    }

                }
            });


            //处理视频事件
            holder.btnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video can only be switched for the local user's own row; clicks on other
                    // rows do nothing.
                    RoomUserInfo currentUser = NormalRoomCache.getInstance().getUserInfo();
                    if (currentUser == null) return;
                    if (roomUserInfo.getId() == currentUser.getId()) {
                        switchLocalVideoPower(roomUserInfo.video == 1 ? false : true);
                    }
                }
            });


            //踢出会议
            holder.delete.setVisibility(isAdmin && !data.get(position).getRole().equals("host") ? View.VISIBLE : View.GONE);
            // The click re-checks admin and host role using the position captured at bind time. A
            // successful kick closes the whole dialog; a failure only shows a toast.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdmin && !data.get(position).getRole().equals("host")) {
                        MeetingRoomManger.instance().kickUser(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId,
                                data.get(position).getId(), new NetResultCallback() {

                                    @Override
                                    public void onSuccess(Object data) {
                                        dismiss();
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        ToastUtil.showText(R.string.request_net_failed);
                                    }
                                });
                    }
                }
            });

            // A user whose role is host may rename anyone; everyone else may rename only their own
            // row.
            holder.allLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.normalRoom.getUserInfo().getRole().equals("host")) {
                        setNick(v, position);
                    } else {
                        RoomUserInfo currentUser = NormalRoomCache.getInstance().getUserInfo();
                        if (currentUser == null) return;
                        if (roomUserInfo.getId() == currentUser.getId()) {
                            setNick(v, position);
                        }
                    }

                }
            });

        }

        /**
         * Two steps: a confirm dialog opens an input dialog, and only a non-empty name is applied.
         * The name is sent with the local user as actor and the row's user as target, written to
         * the row object and, when renaming oneself, to the local user info, then passed to the
         * activity before the list redraws.
         */
        private void setNick(View v, int position) {
            // The row's user is kept now: the list can be replaced while the dialogs are open.
            final RoomUserInfo user = data.get(position);
            AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
            dialog.setTitle(v.getContext().getResources().getString(R.string.change_nickname));
            dialog.setPositiveButton(v.getContext().getResources().getString(R.string.right), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final EditText editText = new EditText(v.getContext());
                    AlertDialog.Builder inputDialog =
                            new AlertDialog.Builder(v.getContext());
                    inputDialog.setTitle(v.getContext().getResources().getString(R.string.change_nickname)).setView(editText);
                    inputDialog.setPositiveButton(v.getContext().getResources().getString(R.string.right),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                    if (ValidateTextUtil.StringNotNull(editText.getText().toString())) {
                                        LinkedHashMap<String, String> m = new LinkedHashMap<>();
                                        m.put("name", editText.getText().toString());
                                        MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId,
                                                RoomLocalStatusConstants.homeRoomId, activity.normalRoom.getUserInfo().getId(), user.getId(), m, null);
                                        RoomUserInfo currentUser = NormalRoomCache.getInstance().getUserInfo();
                                        if (currentUser != null) {
                                            if (user.getId() == currentUser.getId()) {
                                                activity.normalRoom.getUserInfo().setName(editText.getText().toString());
                                            }
                                        }

                                        user.setName(editText.getText().toString());

                                        activity.setName(user.getId(), editText.getText().toString());
                                        PersonManagerAdapter.this.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showText("昵称不能为空");
                                    }


                                }
                            });
                    inputDialog.setNegativeButton(v.getContext().getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    inputDialog.show();
                }
            });
            dialog.setNegativeButton(v.getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, though setData keeps the same non-null list.
            return data == null ? 0 : data.size();
        }

        /**
         * Looks up every child view once per inflated row, so onBindViewHolder can reuse the
         * references on recycled rows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public MyCircleImageView imgAvatar;
            public TextView tvNike;
            public TextView tvRole;
            public TextView delete;
            public ImageView btnAudio;
            public ImageView btnVideo;
            public ImageView btn_handup;
            public ImageView icon_iv;
            public LinearLayout allLl;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                initView(itemView);
            }

            private void initView(View itemView) {
                imgAvatar = itemView.findViewById(R.id.img_avatar);
                tvNike = itemView.findViewById(R.id.tv_nike);
                delete = itemView.findViewById(R.id.delete);
                tvRole = itemView.findViewById(R.id.tv_role);
                btnAudio = itemView.findViewById(R.id.btn_audio);
                btnVideo = itemView.findViewById(R.id.btn_video);
                btn_handup = itemView.findViewById(R.id.btn_handup);
                icon_iv = itemView.findViewById(R.id.icon_iv);
                allLl = itemView.findViewById(R.id.all_ll);
            }
        }
    }


}
