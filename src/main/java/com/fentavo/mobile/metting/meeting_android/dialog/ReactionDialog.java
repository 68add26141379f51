/*
 * Presents an in-meeting bottom menu whose entries either hand off to the host activity, open
 * another activity, or send a room signal. initView looks up the views, paints the record button
 * and shows the host-only entries, then initData wires every entry to onClick and paints the
 * unread badge and hand label; both read user info from the activity's normalRoom. Reactions show
 * their icon locally through the activity and broadcast a custom control signal built by
 * getSendLvbMsgVoteBean. Recording state lives in the static BaseUserActivity.roomRecording flag,
 * which onClick flips and setRecordstate reads. The hand flag is written to the room cache, sent
 * as a user attribute and announced on EventBus.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.meeting.manager.manager.RoomLvbManager;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.CreateGroupingDiscussionActivity;
import com.fentavo.mobile.metting.meeting_android.activity.VoteListActivity;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.SendLvbMsgVoteBean;
import com.fentavo.mobile.metting.meeting_android.event.UpdateLocalUserInfoEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom menu for chat, vote, grouping, hand raise, reactions, recording and subtitles. Only the
 * chat entry goes through the listener; the other entries act here through the host activity.
 */
public class ReactionDialog extends BaseMeetingDialogFragment implements View.OnClickListener {

    private LinearLayout imLl, voteLl, groupingLl, faultLl, heartLl, surpriseLl, cryLaughLl, fabulousLl, realTimeSubtitlesLl, fireworksDisplayll;
    private ReactionDialog.OnMenuClickListener menuClickListener;
    private TextView cancelTv;
    private TextView recordTv, handTv, tvUnReadNum;
    private LinearLayout record;
    private RelativeLayout handRl;
    private ImageView recordIv;
    /**
     * Last count passed to setChatUnreadNum; initData renders it, so a count set before the menu
     * is built still appears.
     */
    private int chatUnreadNum;
    /**
     * Host activity; it supplies the room state through normalRoom, the local reaction icon, the
     * loading indicator and the hand indicator.
     */
    private BaseUserActivity activity;

    /**
     * Both values are only stored here; the listener may be null, in which case the chat entry
     * does nothing.
     */
    public ReactionDialog(ReactionDialog.OnMenuClickListener onMenuClickListener, BaseUserActivity activity) {
        this.menuClickListener = onMenuClickListener;
        this.activity = activity;
    }

    @Override
    protected void initView() {
        imLl = root.findViewById(R.id.im_ll);
        voteLl = root.findViewById(R.id.vote_ll);
        groupingLl = root.findViewById(R.id.grouping_ll);
        handRl = root.findViewById(R.id.hand_rl);
        handTv = root.findViewById(R.id.hand_tv);
        tvUnReadNum = root.findViewById(R.id.tv_un_read_num);
        faultLl = root.findViewById(R.id.fault_ll);
        fabulousLl = root.findViewById(R.id.fabulous_ll);
        cryLaughLl = root.findViewById(R.id.cry_laugh_ll);
        surpriseLl = root.findViewById(R.id.surprise_ll);
        heartLl = root.findViewById(R.id.heart_ll);
        cancelTv = root.findViewById(R.id.cancel_tv);
        recordTv = root.findViewById(R.id.record_tv);
        recordIv = root.findViewById(R.id.record_iv);
        record = root.findViewById(R.id.record);
        realTimeSubtitlesLl = root.findViewById(R.id.real_time_subtitles_ll);
        fireworksDisplayll = root.findViewById(R.id.fireworks_display_ll);
        // setRecordstate paints only when the dialog already exists; otherwise the record button
        // keeps the layout's look until a click or a later call repaints it.
        setRecordstate();
        // Only the host sees the record and grouping entries. INVISIBLE rather than GONE keeps
        // their slots, so the other entries do not shift.
        if (activity.normalRoom.getUserInfo().getRole().equals("host")) {
            record.setVisibility(View.VISIBLE);
            groupingLl.setVisibility(View.VISIBLE);
        } else {
            // 不允许非主持人录制
            record.setVisibility(View.INVISIBLE);
            groupingLl.setVisibility(View.INVISIBLE);
        }
        // Sets the hand label from the current user's hand flag; initData applies the same rule
        // again after wiring the clicks.
        initStatus();
    }

    @Override
    protected void initData() {
        // Every entry, including cancel, goes through the single onClick switch below.
        imLl.setOnClickListener(this::onClick);
        faultLl.setOnClickListener(this::onClick);
        handRl.setOnClickListener(this::onClick);
        voteLl.setOnClickListener(this::onClick);
        groupingLl.setOnClickListener(this::onClick);
        fabulousLl.setOnClickListener(this::onClick);
        cryLaughLl.setOnClickListener(this::onClick);
        surpriseLl.setOnClickListener(this::onClick);
        heartLl.setOnClickListener(this::onClick);
        record.setOnClickListener(this::onClick);
        realTimeSubtitlesLl.setOnClickListener(this::onClick);
        cancelTv.setOnClickListener(this::onClick);
        fireworksDisplayll.setOnClickListener(this::onClick);
        // The badge text is capped at 99: a count of 7 shows "7", 150 shows "99+", and 0 hides the
        // badge. setChatUnreadNum applies the same rule when the menu is already showing.
        if (chatUnreadNum != 0) {
            tvUnReadNum.setText(String.valueOf(chatUnreadNum > 99 ? "99+" : chatUnreadNum));
            tvUnReadNum.setVisibility(View.VISIBLE);
        } else {
            tvUnReadNum.setVisibility(View.GONE);
        }
        RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
        // Without user info the hand label keeps whatever initStatus or the layout set.
        if (roomUserInfo == null) {
            return;
        }
        if (roomUserInfo.hand == 1) {
            handTv.setText(R.string.cancel_hand_up);
        } else {
            handTv.setText(R.string.hand_up);
        }
    }

    /**
     * A hand value of 1 means raised, so the label then offers to cancel; any other value counts
     * as lowered. Returns without change when no user info is cached.
     */
    public void initStatus() {
        RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
        if (roomUserInfo == null) {
            return;
        }
        if (roomUserInfo.hand == 1) {
            handTv.setText(R.string.cancel_hand_up);
        } else {
            handTv.setText(R.string.hand_up);
        }
    }

    @Override
    public void onClick(View view) {
        // Hand and reaction entries leave the menu open, so several reactions can be sent in a
        // row; every other entry closes it.
        switch (view.getId()) {
            case R.id.im_ll:
                // With no listener the chat entry neither acts nor closes the menu.
                if (menuClickListener != null) {
                    menuClickListener.onClickChat();
                    dismiss();
                }
                break;
            case R.id.vote_ll:   //投票
                Intent intent = new Intent(view.getContext(), VoteListActivity.class);
                view.getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.grouping_ll:   //分组讨论
                view.getContext().startActivity(new Intent(view.getContext(), CreateGroupingDiscussionActivity.class));
                dismiss();
                break;
            case R.id.hand_rl:  //举手
                RoomUserInfo roomUserInfo = activity.normalRoom.getUserInfo();
                RoomLvbManager roomLvbManager = activity.normalRoom.getRoomLvbManager();
                // Both must exist before the toggle runs; the manager serves only as this
                // precondition here.
                if (roomUserInfo == null || roomLvbManager == null) {
                    return;
                }
                // Toggles from the current flag: 1 becomes 0 and the label reverts to raise,
                // anything else becomes 1. switchLocalHandPower does the state change and
                // broadcast; this branch only relabels.
                if (roomUserInfo.hand == 1) {
                    switchLocalHandPower(0);
                    handTv.setText(R.string.hand_up);
                } else {
                    switchLocalHandPower(1);
                    handTv.setText(R.string.cancel_hand_up);
                }
                break;
            case R.id.fault_ll:   //鼓掌
                // Each reaction first shows its icon locally, then sends the same subtype to the
                // home room as a custom signal; the six reaction cases differ only in that subtype
                // string.
                activity.setIconShow("reaction_clap");
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("reaction_clap").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                break;
            case R.id.heart_ll:   //比心
                activity.setIconShow("reaction_heart");
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("reaction_heart").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                break;
            case R.id.cry_laugh_ll:   //大哭大笑
                activity.setIconShow("reaction_cry");
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("reaction_cry").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                break;
            case R.id.fabulous_ll:   //厉害
                activity.setIconShow("reaction_thumb");
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("reaction_thumb").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                break;
            case R.id.surprise_ll:   //惊讶
                activity.setIconShow("reaction_stupefy");
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("reaction_stupefy").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                break;
            case R.id.fireworks_display_ll:   //烟花
                activity.setIconShow("reaction_congratulation");
                MeetingRoomManger.instance().sendLvbMsg(getSendLvbMsgVoteBean("reaction_congratulation").toJsonString(), RoomLocalStatusConstants.homeRoomId, null);
                break;
            case R.id.record:
                // The shared flag and the button change before the request is sent; only a failed
                // start request resets them.
                if (BaseUserActivity.roomRecording) { //停止录制
                    BaseUserActivity.roomRecording = false;
                    recordIv.setBackground(getResources().getDrawable(R.mipmap.record_start_icon));
                    recordTv.setText(getResources().getString(R.string.record_start));
                    // recordStop shows the activity's loading indicator until the server answers.
                    recordStop();
                } else {
                    BaseUserActivity.roomRecording = true;
                    recordIv.setBackground(getResources().getDrawable(R.mipmap.record_stop_icon));
                    recordTv.setText(getResources().getString(R.string.record_stop));
                    recordStart();
                }
                // The menu closes right after the request is sent, before any reply can arrive.
                dismiss();
                break;
            case R.id.real_time_subtitles_ll:
                ToastUtil.showText("实时字幕");
                dismiss();
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
            default:
        }
    }

    /**
     * No loading indicator is shown. Code 20000 shows a toast; other codes pass silently. An error
     * resets the recording flag and button; ServiceManager.Callback has toasted it.
     */
    private void recordStart() {
        // The recording calls identify the room by hashRoomId, while reactions are sent to
        // homeRoomId.
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", RoomLocalStatusConstants.hashRoomId);
        ServiceManager.instance().getService().recordStart(map).enqueue(new ServiceManager.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                // A reply with another code leaves the flag set and the button showing stop; only
                // onError resets them.
                if (res.getCode() == Constants.errCode.SUCCESS_CODE) {
                    ToastUtil.showText(R.string.record_start);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                // Clearing the shared flag before setRecordstate makes the repaint show the start
                // state; if the dialog no longer exists, setRecordstate returns without painting
                // and the flag alone carries the state.
                BaseUserActivity.roomRecording = false;
                setRecordstate();
            }
        });
    }

    /**
     * The flag and button were already switched to the stopped state in onClick; this request
     * changes neither on any outcome, and both callbacks take the loading indicator down.
     */
    private void recordStop() {
        activity.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", RoomLocalStatusConstants.hashRoomId);
        ServiceManager.instance().getService().recordStop(map).enqueue(new ServiceManager.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                activity.cancelLoading();
                if (res.getCode() == Constants.errCode.SUCCESS_CODE) {
                    ToastUtil.showText(R.string.record_stop);
                }

            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                activity.cancelLoading();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_reaction;
    }

    @Override
    protected int getWindowHeight() {
        // Landscape keeps the base height; portrait uses the screen width minus 50 pixels, so a
        // 1080-pixel-wide screen gives a height of 1030.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return super.getWindowHeight();
        }
        return getResources().getDisplayMetrics().widthPixels - 50;
    }

    @Override
    protected int getTitleVisible() {
        // The base class's title bar is hidden for this menu.
        return View.GONE;
    }

    /**
     * Always stores the count; the badge is repainted only while the dialog is showing, otherwise
     * initData renders the stored value when the menu is built.
     */
    public void setChatUnreadNum(int chatUnreadNum) {
        this.chatUnreadNum = chatUnreadNum;
        if (getDialog() != null && getDialog().isShowing()) {
            if (chatUnreadNum != 0) {
                tvUnReadNum.setText(String.valueOf(chatUnreadNum > 99 ? "99+" : chatUnreadNum));
                tvUnReadNum.setVisibility(View.VISIBLE);
            } else {
                tvUnReadNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onOff is 0 or 1 as passed by onClick. The cached user's flag, the room attribute "hand"
     * (sent as "0" or "1", with lvb_user_id as both user arguments) and any matching entry of the
     * all-user map take the same value, then UpdateLocalUserInfoEvent and setjushouShow let other
     * views refresh.
     */
    public void switchLocalHandPower(int onOff) {
        RoomUserInfo roomUserInfo = NormalRoomCache.getInstance().getUserInfo();
        if (roomUserInfo == null) {
            return;
        }
        roomUserInfo.hand = onOff;
        LinkedHashMap<String, String> userSetProperties = new LinkedHashMap<>();
        userSetProperties.put("hand", String.valueOf(onOff));
        MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, userSetProperties, null);

        // The all-user map is keyed by the id as a string, so id 42 is looked up under "42"; a
        // missing entry is skipped.
        RoomUserInfo roomUserInfo1 = NormalRoomCache.getInstance().getAllUserMap().get(String.valueOf(roomUserInfo.getId()));
        if (roomUserInfo1 != null) {
            roomUserInfo1.hand = onOff;
        }
        EventBus.getDefault().post(new UpdateLocalUserInfoEvent());
        activity.setjushouShow();
    }

    /**
     * Only chat is delegated to the caller; the other menu actions are handled inside onClick.
     */
    public interface OnMenuClickListener {
        void onClickChat();
    }

    /**
     * 构建发送互动表情信号的消息实体
     */
    private SendLvbMsgVoteBean getSendLvbMsgVoteBean(String type) {
        SendLvbMsgVoteBean sendLvbMsgVoteBean = new SendLvbMsgVoteBean();
        // Kind and type are the same for every reaction; only the sub-type varies, taking the name
        // passed by onClick such as reaction_clap.
        sendLvbMsgVoteBean.setKind("msg_control");
        sendLvbMsgVoteBean.setSubType(type);
        sendLvbMsgVoteBean.setType("ctl_custom_signal");

        Map<Object, Object> data = new HashMap<>();
        // The id is turned into a string by concatenation, so 42 is sent as "42".
        data.put("user_id", NormalRoomCache.getInstance().getUserInfo().getId() + "");

        sendLvbMsgVoteBean.setData(data);
        return sendLvbMsgVoteBean;
    }


    public void setRecordstate() {
        // recordIv is null until initView runs and getDialog() is null when no dialog exists, so
        // calls before the menu is built or after it is torn down do nothing.
        if (recordIv == null || getDialog() == null) {
            return;
        }

        // The button shows the action a click would take: stop while recording, start otherwise.
        if (BaseUserActivity.roomRecording) {
            recordIv.setBackground(getResources().getDrawable(R.mipmap.record_stop_icon));
            recordTv.setText(getResources().getString(R.string.record_stop));
        } else {
            recordIv.setBackground(getResources().getDrawable(R.mipmap.record_start_icon));
            recordTv.setText(getResources().getString(R.string.record_start));
        }
    }
}
