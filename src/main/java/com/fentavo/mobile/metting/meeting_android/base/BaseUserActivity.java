/*
 * Runs the in-meeting screen for a participant: it joins the room, keeps the video tiles in step
 * with the room's user map, and drives audio, video, screen and whiteboard sharing, chat,
 * reactions, votes and the leave or end flow. Setup goes from initView (builds ShadowRoom and
 * NormalRoom, registers listeners) to initData (meeting info, buttons, permissions) and initRoom,
 * after which initLvb hands over the stream manager. Room-list and attribute changes arrive as
 * EventBus events and pass through a main-thread Handler that rebuilds tiles and tracks the
 * sharer. Local changes update views and streams, then are published as user attributes that other
 * clients read back.
 */
package com.fentavo.mobile.metting.meeting_android.base;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.meeting.agara.bean.ChatBean;
import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.agara.listener.RtmChatListener;
import com.fentavo.meeting.agara.service.callback.ChatCallbackManager;
import com.fentavo.meeting.im.core.LocalDataSender;
import com.fentavo.meeting.im.net.ImApi;
import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.meeting.manager.callback.RoomLvbCBManager;
import com.fentavo.meeting.manager.listener.RoomListener;
import com.fentavo.meeting.manager.listener.RoomLvbListener;
import com.fentavo.meeting.manager.manager.RoomLvbManager;
import com.fentavo.meeting.manager.net.NetResultCallback;
import com.fentavo.mobile.metting.meeting_android.utils.DateUtils;
import com.fentavo.meeting.manager.utils.OrderArrayMap;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.BaseActivity;
import com.fentavo.mobile.metting.meeting_android.activity.VoteDetailActivity;
import com.fentavo.mobile.metting.meeting_android.activity.VoteResultActivity;
import com.fentavo.mobile.metting.meeting_android.activity.room.NormalRoom;
import com.fentavo.mobile.metting.meeting_android.activity.room.ShadowRoom;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.bean.BusinessRoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.bean.ChatMessage;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.UpdateShareBean;
import com.fentavo.mobile.metting.meeting_android.bean.VideoUser;
import com.fentavo.mobile.metting.meeting_android.dialog.ChatFragmentDialog;
import com.fentavo.mobile.metting.meeting_android.dialog.CommentKeyboardPopup;
import com.fentavo.mobile.metting.meeting_android.dialog.MeetingInfoDialog;
import com.fentavo.mobile.metting.meeting_android.dialog.PersonManageDialog;
import com.fentavo.mobile.metting.meeting_android.dialog.ReactionDialog;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.event.RoomAttrUpdateEvent;
import com.fentavo.mobile.metting.meeting_android.event.UpdateLocalUserInfoEvent;
import com.fentavo.mobile.metting.meeting_android.listener.MyMeetingListener;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomInfoBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseShareUserBean;
import com.fentavo.mobile.metting.meeting_android.screen.MultiProcess;
import com.fentavo.mobile.metting.meeting_android.util.BitmapUtil;
import com.fentavo.mobile.metting.meeting_android.util.LifeCycleRunnable;
import com.fentavo.mobile.metting.meeting_android.util.PermissionUtil;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.UiUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;
import com.fentavo.mobile.metting.meeting_android.utils.AnimUtil;
import com.fentavo.mobile.metting.meeting_android.view.ActionSheet;
import com.fentavo.mobile.metting.meeting_android.view.AudioVolumeManager;
import com.fentavo.mobile.metting.meeting_android.view.MyWhiteBoard;
import com.fentavo.mobile.metting.meeting_android.view.meeting.MeetingView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.ss.impl.FloatShareButtonWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 中心房间页面 【普通用户】
 **/
public abstract class BaseUserActivity extends BaseActivity implements RoomListener, RoomLvbListener, View.OnClickListener, ReactionDialog.OnMenuClickListener, FloatShareButtonWindow.FloatButtonListener, RtmChatListener, NormalRoom.NormalRoomListener {


    private final String TAG = BaseUserActivity.class.getSimpleName();

    /**
     * Static, so these three flags are shared by every instance and outlive the activity;
     * getLayoutResId resets only roomEnableAudioChange, and a false roomAudioStatus forces the
     * local user's audio to 0 before the room is joined.
     */
    public static boolean roomAudioStatus = true;//音频全体开关
    public static boolean roomEnableAudioChange = true;//是否允许取消静音
    public static boolean roomRecording = false;//是否正在录制

    private String avatar = "";

    /**
     * 主线程Handler
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Tiles shown by meetingView; REFRESH_PLATFORM replaces the whole content on each refresh,
     * reusing an existing VideoUser when its id is still in the room so that object and its state
     * carry over.
     */
    protected List<VideoUser> videoUsers = new ArrayList<>();

    /**
     * Chat history handed to ChatFragmentDialog when it is first created; upd_chat_text_msg trims
     * it so it never holds more than 101 entries.
     */
    protected List<ChatMessage> messages = new ArrayList<>();

    /**
     * Count behind the unread badge; it is reset to 0 whenever the chat dialog opens or is
     * dismissed, and forwarded to the reaction dialog when that is showing.
     */
    protected int chatUnreadNum = 0;

    /**
     * 重新连接任务
     */
    LifeCycleRunnable reconnectRunnable = null;

    /**
     * 页面是否初始化完成
     */
    private boolean isInit = false;

    /**
     * Per-user reaction records (id plus reaction type) given to PersonManageDialog;
     * setPersonManageDialogIcon updates an entry in place or appends one, so each id ends up with
     * a single entry.
     */
    private List<BusinessRoomUserInfo> businessRoomUserInfos = new ArrayList<>();

    /**
     * Message codes for the main-thread handler below; each one names a change that the handler
     * applies to meetingView.
     */
    private final int NOTIFY_ON_SHARE_CHANGED = 0;
    private final int NOTIFY_ON_PLATFORM = 1;
    private final int NOTIFY_OFF_PLATFORM = 2;
    private final int REFRESH_PLATFORM = 3;

    /**
     * Local sharing flags; a new share is only offered from the share button when both are false,
     * so normally only one of them is set.
     */
    private boolean isShareScreen = false;
    private boolean isShareBroad = false;

    /**
     * Speaker output state, seeded from RoomLocalStatusConstants.isSpeakerOpen in initLvb and
     * flipped by the speaker icon.
     */
    private boolean isSpeaker = true;

    /**
     * Filled by getMeetingInfo and shown by MeetingInfoDialog; meetingPsd is also sent with the
     * close request in roomClose.
     */
    private String meetingOwner = "";   //会议主持人
    private String meetingPsd = "";   //会议密码
    private String meetingNike = "";   //会议名称
    /**
     * Local user as built by the subclass; initData reads its audio and video fields to set the
     * first button states, and the leave flow uses its id when withdrawing a share.
     */
    protected RoomUserInfo userInfo = new RoomUserInfo();

    /**
     * Tile of the local stream user; null until a refresh finds the user with lvb_user_id or
     * buildUserData creates it, and the share and mute methods dereference it, so they rely on
     * that refresh having run.
     */
    protected VideoUser mVideoUser;

    protected boolean initSyncRoomStatuts = false;

    //视图树
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_meeting_timer)
    TextView tvMeetingTimer;
    @BindView(R.id.tv_un_read_num)
    TextView tvUnreadNum;
    @BindView(R.id.btn_audio_state)
    protected ImageView btnAudioState;
    @BindView(R.id.meeting_view)
    protected MeetingView meetingView;
    @BindView(R.id.join_loading)
    View joinLoading;
    @BindView(R.id.top_control_rl)
    View topControl;
    @BindView(R.id.bottom_control_ll)
    View bottomControl;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.btn_control_video)
    protected TextView btnControlVideo;
    @BindView(R.id.btn_control_share_screen)
    TextView btnControlShareScreen;
    @BindView(R.id.btn_control_voice)
    protected TextView btnControlVoice;
    @BindView(R.id.btn_control_person)
    TextView btnControlPerson;
    @BindView(R.id.btn_tool_menu)
    ImageView btnToolMenu;
    @BindView(R.id.img_speaker_status)
    ImageView imgSpeakerStatus;
    @BindView(R.id.vote_tips_tv)
    TextView voteTipsTv;

    @BindView(R.id.jushou_iv)
    ImageView jushouTv;

    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.icon_ll)
    LinearLayout icon_ll;
    @BindView(R.id.pop_location)
    View popLocation;


    //录屏
    @BindView(R.id.record_ll)
    LinearLayout recordLl;
    @BindView(R.id.record_stop_tv)
    TextView recordStopTv;

    /**
     * Set in onDestroy once teardown starts.
     */
    protected boolean isFinish;

    private ReactionDialog reactionDialog;
    private ActionSheet leaveSheet,actionSheet;
    private ChatFragmentDialog chatMessageDialog;
    private CommentKeyboardPopup commentKeyboardPopup;
    private PersonManageDialog personManageDialog;
    public NormalRoom normalRoom;

    protected RoomLvbManager roomLvbManager;

    protected ShadowRoom shadowRoom;

    private String subType;
    private int voteId;

    private ObjectAnimator topJoin;
    private ObjectAnimator bottomJoin;
    private ObjectAnimator audioExit;
    private ObjectAnimator topExit;
    private ObjectAnimator bottomExit;
    private ObjectAnimator audioJoin;

    private boolean isChatInit;

    /**
     * Id of the user last reported as sharing, or -1 when nobody was; normalRoomListUpdate
     * compares it with the current sharer to decide which share change to post.
     */
    private int preShareId = -1;

    /**
     * True while the bars are shown or coming in; setVoteTipsTv reads it to decide whether to
     * bring the bars in before showing the vote tip.
     */
    private boolean animShow = true;
    /**
     * Shared timer for the reaction-icon hide tasks; its tasks run on the timer's own thread and
     * only hand off to timeHandler for UI work.
     */
    private Timer timer = new Timer();


    protected MyMeetingListener myEducationListener = new MyMeetingListener() {
    };

    /**
     * Last non-local user seen in the latest refresh, whose id becomes the featured tile; it keeps
     * its previous value when a refresh finds no other user.
     */
    private RoomUserInfo userInfoSeat = new RoomUserInfo();

    /**
     * Created on the thread that constructs the activity, so every case below touches views on the
     * main thread, and messages from refreshPlatform and notify_share_status_changed are applied
     * in the order they were sent.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case NOTIFY_ON_SHARE_CHANGED:
                    try {
                        UpdateShareBean shareBean = (UpdateShareBean) msg.obj;
                        // The share type strings match the values this class publishes under the
                        // share attribute: none clears both the remote screen and board and
                        // restores normal controls, desktop and application show the remote
                        // screen, whiteboard shows the remote board and switches the controls into
                        // whiteboard mode.
                        switch (shareBean.shareType) {
                            case "none"://停止共享
                                meetingView.setShareWhiteBroad(shareBean.userId + "", false, false, onWBEvent);
                                meetingView.setShareScreen("", false, false);
                                changeShareWbUi(false, false);
                                break;
                            case "desktop"://屏幕共享
                            case "application":
                                meetingView.setShareScreen(shareBean.userId + "", false, true);
                                break;
                            case "whiteboard"://白板共享
                                meetingView.setShareWhiteBroad(shareBean.userId + "", false, true, onWBEvent);
                                changeShareWbUi(true, false);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case NOTIFY_ON_PLATFORM:
                    // Adding or removing single tiles is ignored until the first full refresh has
                    // set isInit and the local tile, because meetingView has no base list before
                    // that.
                    if (!isInit) return;
                    try {
                        if (mVideoUser == null) return;
                        RoomUserInfo userInfo = (RoomUserInfo) msg.obj;
                        meetingView.add(obtainUser(userInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case NOTIFY_OFF_PLATFORM:
                    if (!isInit) return;
                    try {
                        if (mVideoUser == null) return;
                        List<String> removeList = (List<String>) msg.obj;
                        meetingView.remove(removeList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REFRESH_PLATFORM:
                    if (roomLvbManager == null) {
                        return;
                    }

                    if (normalRoom == null) {
                        return;
                    }
                    // Rebuilds the tile list in the map's sorted order. Example: tiles for users 5
                    // and 9 exist and the map now holds 5, 9 and 12; 5 and 9 keep their objects
                    // with hand, video and audio refreshed, 12 gets a new tile from obtainUser,
                    // and any tile whose user left the map is dropped.
                    List<VideoUser> newList = new ArrayList<>();
                    OrderArrayMap<String, RoomUserInfo> users = normalRoom.getAllNormalRoomUserMap();

                    // Only logs the map contents; an exception while logging is caught so the
                    // rebuild below still runs.
                    try {
                        for (Map.Entry<String, RoomUserInfo> entry : users.entrySet()) {
                            Log.e(TAG, "用户列表  = " + entry.getKey() + ", value 中id = " + entry.getValue().getId());

                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                    for (RoomUserInfo userInfo : users.getSortValues()) {

                        // Overwritten on each non-local user, so the last one in sort order
                        // becomes the featured remote tile.
                        if (userInfo.getId() != normalRoom.getUserInfo().getId()) {

                            userInfoSeat = userInfo;

                        }
                        boolean isHas = false;

                        for (VideoUser videoUser : videoUsers) {
                            if (userInfo.id == videoUser.getId()) {
                                videoUser.setHand(userInfo.hand);
                                videoUser.setVideoMute(userInfo.video != 1);
                                videoUser.setAudioMute(userInfo.audio != 1);
                                newList.add(videoUser);
                                isHas = true;
                                break;
                            }
                        }

                        if (!isHas) {

                            VideoUser videoUser = obtainUser(userInfo);
                            //推流用户初始化
                            if (userInfo.id == RoomLocalStatusConstants.lvb_user_id && mVideoUser == null) {
                                // The first time the local stream user appears in the map, its new
                                // tile becomes mVideoUser and the stream manager gets the same
                                // role and default stream type calls that buildUserData makes.
                                mVideoUser = videoUser;
                                mVideoUser.setVideoMute(userInfo.video != 1);
                                mVideoUser.setAudioMute(userInfo.audio != 1);
                                roomLvbManager.setClientRole(1);
                                roomLvbManager.setRemoteDefaultVideoStreamType(0);

                            }

                            newList.add(videoUser);

                        }

                    }

                    // When the map did not contain the local stream user, a tile built from
                    // RoomLocalStatusConstants is added so the local preview is still in the list.
                    if (mVideoUser == null) {
                        buildUserData();
                        newList.add(mVideoUser);
                    }
                    // The list object is refilled in place rather than replaced, so any holder of
                    // the videoUsers reference sees the new content.
                    videoUsers.clear();
                    videoUsers.addAll(newList);
                    meetingView.setData(mVideoUser, videoUsers);
                    EventBus.getDefault().post(new UpdateLocalUserInfoEvent());
                    // From here on single-tile adds and removes are honored and onStart may reset
                    // the client role; the loading cover goes away and the bars auto-hide after
                    // 5.5 s.
                    isInit = true;
                    joinLoading.setVisibility(View.GONE);
                    animResetHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animHide();
                        }
                    }, 5500);

                    meetingView.setOtherVideoUser(userInfoSeat.getId());

                    break;
                default:
                    break;
            }
        }
    };
    private Handler animResetHandler = new Handler();

    private MultiProcess screenProcess;
    // The floating stop button shown over other apps while the screen is shared.
    private FloatShareButtonWindow floatShareButtonWindow;

    @Override
    protected int getLayoutResId() {
        // Runs before the layout is inflated, so full-screen mode and the reset of
        // roomEnableAudioChange are in place before any view exists.
        setFullScreen();
        roomEnableAudioChange = true;
        return R.layout.activity_base_user;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        MeetingRoomManger.instance().setRoomApiUrl(Constants.BASE_URL);
        MeetingRoomManger.instance().setWebSocketHost(Constants.BASE_WEB_SOCKET);

        //表示保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MeetingRoomManger.instance().changeSdkConfig("low", 1);
        } else {
            MeetingRoomManger.instance().changeSdkConfig("low", 2);
        }
        if (leaveSheet!=null){
            leaveSheet.resetDialog();
        }
        if (actionSheet!=null){
            actionSheet.resetDialog();
        }
    }

    /**
     * Maps a room user to a tile; any video or audio value other than 1 counts as muted, so audio
     * 0 or 2 both give an audio-muted tile, and a null avatar becomes an empty string.
     */
    private VideoUser obtainUser(RoomUserInfo userInfo) {
        VideoUser videoUser = new VideoUser();
        videoUser.setId(userInfo.id);
        videoUser.setRole(userInfo.role);     //角色
        videoUser.setAvatar(userInfo.avatar == null ? "" : userInfo.avatar);
        videoUser.setUserName(userInfo.name);
        videoUser.setHand(userInfo.hand);
        videoUser.setVideoMute(userInfo.video != 1);
        videoUser.setAudioMute(userInfo.audio != 1);
        return videoUser;
    }

    @Override
    protected void initView() {
        ImApi.token = SharePreferenceUtil.getTokenValue();
        mActivity = this;
        MeetingRoomManger.instance().register(this);

        userInfo = getInitRoomUserInfo();
        shadowRoom = new ShadowRoom(RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.userName, getUserRole(), RoomLocalStatusConstants.avatar, 0
                , RoomLocalStatusConstants.breakout_id, RoomLocalStatusConstants.subRoomId + "", this
        );
        normalRoom = new NormalRoom(userInfo);
        NormalRoomCache.getInstance().setNormalRoom(normalRoom);
        normalRoom.setNormalRoomListener(this);
        RoomLvbCBManager.getInstance().register(this);

        meetingView.addView(icon_ll);

        if (null != meetingView) {
            // Stopping from the main view only ends a screen share; onStopShare does nothing when
            // no screen share is active.
            meetingView.setVideoMainViewListener(this::onStopShare);
        }
    }

    protected BaseUserActivity mActivity;

    /**
     * Returns the instance stored in initView, so it is null before initView has run.
     */
    public BaseUserActivity getContext() {
        return mActivity;
    }

    @Override
    protected void initData() {
        // The loading cover gets an empty click listener so taps are consumed by it instead of
        // reaching the controls beneath while joining.
        joinLoading.setVisibility(View.VISIBLE);
        joinLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        getMeetingInfo();
        // Button states start from userInfo: selected means on for the video and voice buttons,
        // but for the share button selected means nothing is being shared.
        btnControlShareScreen.setSelected(!isShareScreen);
        btnControlShareScreen.setText(!isShareScreen ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));
        btnControlVideo.setSelected(userInfo.video == 1);
        btnControlVideo.setText(userInfo.video == 1 ? getResources().getString(R.string.mute_video) : getResources().getString(R.string.open_video));
        btnControlVoice.setSelected(userInfo.audio == 1);
        btnControlVoice.setText(userInfo.audio == 1 ? getResources().getString(R.string.mute_voice) : getResources().getString(R.string.mute_off));
        btnAudioState.setSelected(userInfo.audio == 1);


        // SDK parameters are set from RoomLocalStatusConstants before initRoomUserInfoSuccess,
        // which may call initRoom straight away.
        MeetingRoomManger.instance().initParams(RoomLocalStatusConstants.app_key, RoomLocalStatusConstants.lvb_user_id+"", RoomLocalStatusConstants.room_token);
        initRoomUserInfoSuccess();
    }

    /**
     * Joins at once when all four permissions are already held; otherwise asks for only the denied
     * ones with request code 200, and onRequestPermissionsResult continues to initRoom when the
     * first result is a grant.
     */
    private void initRoomUserInfoSuccess() {
        if (!roomAudioStatus) {
            userInfo.audio = 0;
        }

        String[] permissions = PermissionUtil.getDeniedPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA});
        if (permissions != null) {
            PermissionUtil.requestPermissions(this, permissions, 200);
        } else {
            initRoom();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        RoomUserInfo userInfo = normalRoom.getUserInfo();
        if (userInfo == null || roomLvbManager == null || !isInit) {
            return;
        }

        roomLvbManager.setClientRole(2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    roomLvbManager.setClientRole(1);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                if (userInfo.audio == 0) {

                                    roomLvbManager.muteLocalAudioStream(true);

                                } else {

                                    roomLvbManager.muteLocalAudioStream(false);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 200);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);


    }


    @Override
    public void initListener() {

        //消息监听初始化
        ChatCallbackManager.getInstance().register(this);

        //白板工具栏初始化
        meetingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShareBroad && !meetingView.isOtherShareWhiteBroad()) {
                    switchAnim();
                } else {
                    if (btnToolMenu.getVisibility() == View.VISIBLE) {
                        switchAnim();
                    }
                }
            }
        });

    }

    /**
     * Decides from the top bar's tag: a tag of 4 blocks toggling, any other non-null tag except 0
     * brings the bars in, and a null tag or 0 hides them.
     */
    private void switchAnim() {

        if (topControl.getTag() != null && (int) topControl.getTag() == 4) {
            return;
        }

        if (topControl.getTag() != null && (int) topControl.getTag() != 0) {
            animShow();
        } else {
            animHide();
        }
    }

    /**
     * Moves the bars only in the requested direction and only from matching tags: showing happens
     * on a null tag or 8, hiding on a null tag or 0, and any other tag leaves the bars as they
     * are.
     */
    private void keepSwitchAnim(boolean showOrHide) {
        if (showOrHide) {
            if (topControl.getTag() == null || (int) topControl.getTag() == 8) {
                animShow();
            }
        } else {
            if (topControl.getTag() == null || (int) topControl.getTag() == 0) {
                animHide();
            }
        }
    }

    /**
     * Unlike keepSwitchAnim, ignores the tag and always restarts the animation; used when the
     * whiteboard toolbar folds.
     */
    private void forceSwitchAnim(boolean showOrHide) {
        if (showOrHide) {
            animShow();
        } else {
            animHide();
        }
    }

    /**
     * Clears every pending runnable on animResetHandler first, which drops both a queued auto-hide
     * and a delayed vote tip, then restarts the join animations built on first use. The audio
     * button plays its exit animation while the bars come in, and a new auto-hide is queued for
     * 5.5 s.
     */
    private void animShow() {
        animResetHandler.removeCallbacksAndMessages(null);
        if (topJoin == null) {
            topJoin = AnimUtil.createTopJoinAnim(topControl);
            bottomJoin = AnimUtil.createBottomJoinAnim(bottomControl);
        }
        if (audioExit == null) {
            audioExit = AnimUtil.createBottomExitAnim(btnAudioState, 500);
        }
        topJoin.cancel();
        bottomJoin.cancel();
        audioExit.cancel();
        animShow = true;
        topJoin.start();
        bottomJoin.start();
        audioExit.start();
        animResetHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animHide();
            }
        }, 5500);
    }

    /**
     * Mirror of animShow that queues nothing: the bars exit, the audio button comes back, and a
     * visible vote tip is hidden along with the bars.
     */
    private void animHide() {
        animResetHandler.removeCallbacksAndMessages(null);
        if (topExit == null) {
            topExit = AnimUtil.createTopExitAnim(topControl);
            bottomExit = AnimUtil.createBottomExitAnim(bottomControl);
        }
        if (audioJoin == null) {
            audioJoin = AnimUtil.createBottomJoinAnim(btnAudioState, 500);
        }
        topExit.cancel();
        bottomExit.cancel();
        audioJoin.cancel();
        animShow = false;
        if (voteTipsTv.getVisibility() == View.VISIBLE) {
            voteTipsTv.setVisibility(View.GONE);
        }
        topExit.start();
        bottomExit.start();
        audioJoin.start();
    }

    @OnClick({R.id.btn_tool_menu, R.id.btn_close, R.id.btn_control_more, R.id.btn_control_person, R.id.btn_control_share_screen, R.id.dxz_meeting_info, R.id.img_speaker_status,
            R.id.btn_control_video, R.id.btn_control_voice, R.id.btn_control_hand, R.id.img_switch_camera, R.id.vote_tips_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_control_more:

                // The reaction dialog is created once and reused, with the current unread count
                // pushed in before each show.
                if (null == this.reactionDialog) {
                    reactionDialog = new ReactionDialog(this, this);
                }
                reactionDialog.setChatUnreadNum(this.chatUnreadNum);
                reactionDialog.show(this.getSupportFragmentManager(), "");
                break;

            case R.id.btn_control_person://管理与会人
                // The person dialog is rebuilt on every tap so it starts from the current role and
                // the current reaction list.
                if (null != this.personManageDialog) {
                    personManageDialog.dismiss();
                    personManageDialog = null;
                }
                this.personManageDialog = new PersonManageDialog(getUserRole(), this.businessRoomUserInfos, this);
                this.personManageDialog.show(this.getSupportFragmentManager(), "");
                break;

            case R.id.dxz_meeting_info:
                MeetingInfoDialog meetingInfoDialog = new MeetingInfoDialog(this.meetingNike, RoomLocalStatusConstants.hashRoomId, Constants.showString.SHOW_ROOM_ID, this.meetingOwner, this.meetingPsd);
                meetingInfoDialog.show(this.getSupportFragmentManager(), "");
                break;
            case R.id.img_switch_camera:
                if (roomLvbManager != null) {
                    roomLvbManager.switchCamera();
                }
                break;
            case R.id.img_speaker_status:

                if (roomLvbManager != null) {

                    isSpeaker = !isSpeaker;
                    if (isSpeaker) {
                        imgSpeakerStatus.setImageResource(R.mipmap.ic_meeting_voice);
                    } else {
                        imgSpeakerStatus.setImageResource(R.mipmap.ic_meeting_voice_no_speaker);
                    }
                    roomLvbManager.setEnableSpeakerphone(isSpeaker);
                }
                break;

            case R.id.btn_control_share_screen://分享窗口

                // Sharing is refused while another participant shares; each sheet entry repeats
                // the check because the state can change while the sheet is open.
                if (meetingView.isOtherShare()) {
                    ToastUtil.showText(R.string.can_not_while_others_sharing);
                    return;
                }

                // With nothing shared locally the user picks screen or whiteboard from a sheet
                // built once and reused; otherwise the tap stops whichever local share is active.
                if (!isShareScreen && !isShareBroad) {

                    if (null == actionSheet){
                        actionSheet = new ActionSheet.DialogBuilder(this)
                                .addSheet(getResources().getString(R.string.share_screen), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        if (meetingView.isOtherShare()) {
                                            ToastUtil.showText(R.string.can_not_while_others_sharing);
                                            return;
                                        }
                                        analysisTrack();
                                        // switchShareScreen returns the sharing state after the
                                        // call, so the button ends up selected exactly when
                                        // nothing is shared; while a permission is pending it
                                        // returns false and the button stays in start mode.
                                        btnControlShareScreen.setSelected(!switchShareScreen());
                                        btnControlShareScreen.setText(!isShareScreen ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));
                                        actionSheet.dismiss();
                                    }
                                })
                                .addSheet(getResources().getString(R.string.share_white_broad), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (meetingView.isOtherShare()) {
                                            ToastUtil.showText(R.string.can_not_while_others_sharing);
                                            return;
                                        }
                                        analysisTrack();
                                        btnControlShareScreen.setSelected(!switchShareBroad());
                                        btnControlShareScreen.setText(!isShareBroad ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));
                                        actionSheet.dismiss();
                                    }
                                }).addCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v1) {
                                        actionSheet.dismiss();
                                    }
                                })
                                .create();
                    }
                    actionSheet.show();
                } else {
                    if (isShareScreen) {
                        btnControlShareScreen.setSelected(!switchShareScreen());
                        btnControlShareScreen.setText(!isShareScreen ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));
                    }
                    if (isShareBroad) {
                        btnControlShareScreen.setSelected(!switchShareBroad());
                        btnControlShareScreen.setText(!isShareScreen ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));
                    }
                }
                break;

            case R.id.btn_close:
                showLeaveDialog();
                break;

            case R.id.btn_tool_menu:
                if (null != meetingView) {
                    // While the view exists this reopens the whiteboard toolbar and switches the
                    // controls to unfolded board mode; the leave dialog is only reached when
                    // meetingView is null.
                    changeShareWbUi(true, false);
                    meetingView.showWhiteBroadToolMenu();
                    break;
                }
                showLeaveDialog();
                break;

            case R.id.vote_tips_tv://投票提示

                // subType and voteId come from the latest setVoteTipsTv call: a started poll opens
                // the voting page with type 2, a published result opens the result page, and any
                // other kind does nothing.
                if (subType.equals("poll_start")) {
                    Intent intent = new Intent();
                    intent.setClass(this, VoteDetailActivity.class);
                    intent.putExtra("id", voteId);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (subType.equals("poll_publishResult")) {
                    Intent intent = new Intent();
                    intent.setClass(this, VoteResultActivity.class);
                    intent.putExtra("id", voteId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Reports one click event holding page, a millisecond timestamp as text, an event name and a
     * var map of user, platform and room; success and errors are both ignored, so sharing goes on
     * regardless of the reply.
     */
    private void analysisTrack() {
        List<Map<String, Object>> datas = new ArrayList<>();

        Map<String, Object> data = new HashMap<>();

        data.put("p" ,"dxzMeetingPage");
        data.put("tm" ,System.currentTimeMillis()+"");
        data.put("n" ,"sharingConfirmBntClick");

        Map<String, Object> var = new HashMap<>();

        var.put("login_user_id" ,SharePreferenceUtil.getUserId());
        var.put("platform" ,"android");
        var.put("room_id" ,Constants.showString.SHOW_ROOM_ID);

        data.put("var",var);

        datas.add(data);

        ServiceManager.instance().getService().analysisTrack(datas).enqueue(new ServiceManager.DXZCallback<DXZbean>() {
            @Override
            public void onSuccess( DXZbean res) {
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
            }
        });
    }


    //离开会议弹框
    private void showLeaveDialog() {
        // The sheet is built once; the end-meeting entry is included only if the user was admin
        // when it was first built, because later calls reuse the same sheet.
        if (null == leaveSheet) {
            ActionSheet.DialogBuilder builder = new ActionSheet.DialogBuilder(this)
                    .addSheet(getString(R.string.leave_meeting), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Leaving stops recording first when the host leaves mid-recording,
                            // then stops the push; only after that succeeds is a local share
                            // withdrawn and the activity finished, while a failure keeps the user
                            // in the meeting and shows the error.
                            showLoading();

                            leaveSheet.dismiss();

                            if (normalRoom.getUserInfo().getRole().equals("host") && roomRecording) {
                                recordStop();
                            }

                            MeetingRoomManger.instance().stopPushHttp(RoomLocalStatusConstants.hashRoomId,normalRoom.getLvbRoomId()
                                    , new NetResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {

                                            cancelLoading();

                                            if (isShareScreen || isShareBroad) {
                                                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                                map.put("share", "none");
                                                // The share withdrawal is sent with no callback, so
                                                // finish does not wait for it.
                                                MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, userInfo.id, userInfo.id, map, null);
                                            }

                                            finish();
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            cancelLoading();
                                            ToastUtil.showText(error);
                                        }
                                    });
                        }
                    });

            if (RoomLocalStatusConstants.isAdmin) {
                builder.addSheet(getString(R.string.end_meeting), getResources().getColor(R.color.red_FF0D19), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        closeMeeting();  //结束会议


                    }
                });
            }

            builder.addCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveSheet.dismiss();
                }
            });

            leaveSheet = builder.create();
        }

        leaveSheet.show();
    }

    /**
     * Sends the stop request for the current room without waiting; a non-zero code or an error is
     * ignored, and the caller carries on leaving.
     */
    private void recordStop() {


        Map<String, Object> map = new HashMap<>();

        map.put("room_id", RoomLocalStatusConstants.hashRoomId);//房间id

        ServiceManager.instance().getService().recordStop(map).enqueue(new ServiceManager.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse res) {
                if (res.getCode() != 0) {
                    return;
                }

            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
            }
        });

    }

    @Override
    public void onStopShare() {
        if (isShareScreen) {
            btnControlShareScreen.setSelected(!switchShareScreen());
            btnControlShareScreen.setText(!isShareScreen ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));

        }
    }

    //共享屏幕
    public boolean switchShareScreen() {
        // Nothing happens until joinRoom has created screenProcess, and the current state is
        // returned. Starting needs overlay rights for the floating stop button: on Android 6.0 and
        // later a missing right opens the system settings page and onActivityResult with code 0
        // retries, while earlier versions request SYSTEM_ALERT_WINDOW with code 100 and retry from
        // onRequestPermissionsResult.
        if (screenProcess == null) {
            return isShareScreen;
        }
        if (!isShareScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    //启动Activity让用户授权
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 0);
                    return isShareScreen;
                } else {
                    showFloatShareButton();
                }
            } else {
                String[] permissions = PermissionUtil.getDeniedPermissions(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW});
                if (permissions != null) {
                    PermissionUtil.requestPermissions(this, permissions, 100);
                    return isShareScreen;
                }
            }
            isShareScreen = true;
            //设置窗口分享状态
            meetingView.setShareScreen(mVideoUser.getId() + "", true, true);
            screenProcess.start();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("share", "desktop");
            MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, userInfo.id, userInfo.id, map, null);

        } else {
            // Stopping reverses each start step, removes the floating button and publishes none
            // under share.
            isShareScreen = false;
            //设置窗口不分享
            meetingView.setShareScreen(mVideoUser.getId() + "", true, false);
            screenProcess.stop();
            dismissFloatShareButton();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("share", "none");
            MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, null);
        }
        return isShareScreen;

    }

    private void showFloatShareButton() {
        // A new floating window is made for each share start; dismissFloatShareButton drops it
        // when sharing stops or the activity ends.
        floatShareButtonWindow = new FloatShareButtonWindow(this);
        floatShareButtonWindow.setFloatButtonListener(this);
        floatShareButtonWindow.show();
    }

    private void dismissFloatShareButton() {
        if (floatShareButtonWindow != null) {
            floatShareButtonWindow.dismiss();
            floatShareButtonWindow = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void savePicture(View shotView) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Bitmap bitmap = UiUtil.createBitmap(shotView, shotView.getWidth(), shotView.getHeight());
            BitmapUtil.saveBitmap(this, bitmap);
        } else {
            String[] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(strings, 9001);
        }
    }


    //白板分享
    public boolean switchShareBroad() {
        // Needs no extra permission, unlike screen sharing; both branches update the local board
        // view, switch the controls and publish whiteboard or none under share, and the new state
        // is returned for the caller's button.
        if (!isShareBroad) {
            isShareBroad = true;
            meetingView.setShareWhiteBroad(mVideoUser.getId() + "", true, true, onWBEvent);
            changeShareWbUi(true, false);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("share", "whiteboard");
            MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, null);

        } else {
            isShareBroad = false;
            meetingView.setShareWhiteBroad(mVideoUser.getId() + "", true, false, onWBEvent);
            changeShareWbUi(false, false);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("share", "none");
            MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, null);

        }
        return isShareBroad;
    }

    /**
     * @param isShow     白板是否可见
     * @param isToolFold 工具栏是否收起
     */
    public void changeShareWbUi(boolean isShow, boolean isToolFold) {
        // With the board visible the audio button is hidden; a folded toolbar shows the tool-menu
        // button and forces the bars in, an open toolbar hides that button and hides the bars if
        // shown. With the board gone the audio button returns, the tool-menu button hides and the
        // bars come back if hidden.
        if (isShow) {
            btnAudioState.setVisibility(View.GONE);
            if (isToolFold) {
                btnToolMenu.setVisibility(View.VISIBLE);
                forceSwitchAnim(true);
            } else {
                btnToolMenu.setVisibility(View.GONE);
                keepSwitchAnim(false);
            }
        } else {
            btnAudioState.setVisibility(View.VISIBLE);
            btnToolMenu.setVisibility(View.GONE);
            keepSwitchAnim(true);
        }
    }

    /**
     * 白板事件监听
     */
    public MyWhiteBoard.OnWBEvent onWBEvent = new MyWhiteBoard.OnWBEvent() {
        @Override
        public void onWhiteBroadGone() {
            if (isShareBroad) {
                btnControlShareScreen.setSelected(!switchShareBroad());
                btnControlShareScreen.setText(!isShareScreen ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));
            }
        }

        @Override
        public void onToolsFold() {
            changeShareWbUi(true, true);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onScreenshot(View shotView) {
            savePicture(shotView);
        }
    };

    @Override
    public void onClickChat() {
        // Chat stays closed until joinRoom's share-user request has succeeded and set isChatInit;
        // the dialog is created once and shares the messages list.
        if (!isChatInit) {
            ToastUtil.showText(R.string.chat_component_initializing);
            return;
        }

        if (null == chatMessageDialog) {
            chatMessageDialog = new ChatFragmentDialog(messages, this);
        }

        chatMessageDialog.setListener(new ChatFragmentDialog.Listener() {
            @Override
            public void dismiss() {
                chatUnreadNum = 0;
                tvUnreadNum.setVisibility(View.INVISIBLE);
                tvUnreadNum.setText("" + 0);
            }
        });

        // Opening the chat clears the badge and, if the reaction dialog is showing, its count as
        // well; the dismiss listener clears them again when the chat closes.
        chatUnreadNum = 0;
        tvUnreadNum.setVisibility(View.INVISIBLE);
        tvUnreadNum.setText(String.valueOf(0));

        if (reactionDialog != null && reactionDialog.getDialog() != null && reactionDialog.getDialog().isShowing()) {
            reactionDialog.setChatUnreadNum(chatUnreadNum);
        }

        chatMessageDialog.show(getSupportFragmentManager(), "");
    }


    private Timer meetingHeartTimer;

    public void startMeetingTimer(long time) {
        // Replaces any running clock with a new one that ticks every second starting now; a start
        // time of 0 means counting from the moment of the call.
        cancelMeetingTimer();
        meetingHeartTimer = new Timer();
        meetingHeartTimer.schedule(new TimerTask() {

            long startTime = time == 0 ? System.currentTimeMillis() : time;


            @Override
            public void run() {

                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            long systemTime = System.currentTimeMillis();

                            // If the device clock is behind the given start time, the start is
                            // moved to now so elapsed time never goes negative.
                            if (systemTime < startTime) {
                                startTime = systemTime;
                            }

                            // Example: 3725 s gives hh 01, mm (125 / 60) 02 and ss (125 % 60) 05,
                            // shown as 01:02:05; 65 s gives hh 00, so only 01:05 is shown.
                            long miss = (systemTime - startTime) / 1000;
                            String hh = ((miss / 3600) > 9) ? (miss / 3600) + "" : "0" + (miss / 3600);
                            String mm = (((miss % 3600) / 60) > 9) ? ((miss % 3600) / 60) + "" : "0" + ((miss % 3600) / 60);
                            String ss = (((miss % 3600) % 60) > 9) ? ((miss % 3600) % 60) + "" : "0" + ((miss % 3600) % 60);
                            String time = "00".equals(hh) ? mm + ":" + ss : hh + ":" + mm + ":" + ss;
                            tvMeetingTimer.setText(time);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 0, 1000);
        tvMeetingTimer.setVisibility(View.VISIBLE);
    }

    public void cancelMeetingTimer() {
        if (meetingHeartTimer != null) {
            meetingHeartTimer.cancel();
            meetingHeartTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 retries screen sharing after the overlay grant on older Android and code 200
        // continues joining; both look only at the first result, and a refusal just shows a toast.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    btnControlShareScreen.setSelected(!switchShareScreen());
                    btnControlShareScreen.setText(!isShareScreen ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));
                } else {
                    ToastUtil.showText(R.string.no_permission);
                }
                break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initRoom();
                } else {
                    ToastUtil.showText(R.string.no_permission);
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reaction type shown last; the hide task reads it when it fires.
     */
    private String type;
    private Task task;
    /**
     * Runs on the timer's thread and only posts message 0 to timeHandler, which hides the icon on
     * the main thread.
     */
    class Task extends TimerTask {
        @Override
        public void run() {
            timeHandler.sendEmptyMessage(0);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (iconIv != null) {
                    setIcon(type,View.GONE);
                }
            }
        }
    };

    /**
     * Shows the reaction icon and hides it 10 s later; a new reaction cancels the pending hide
     * task, so the icon stays 10 s past the latest one. Example: reactions at 0 s and 6 s hide the
     * icon at 16 s.
     */
    public void setIconShow(String type) {

        this.type = type;

        if (task!=null){
            task.cancel();
        }

        task = new Task();

        setIcon(type,View.VISIBLE);

        timer.schedule(task, 10 * 1000);

    }

    /**
     * Only the VISIBLE case chooses a drawable, and an unknown type keeps the previous background;
     * hiding only changes visibility.
     */
    public void setIcon(String type,int v) {

        if (v == View.VISIBLE) {
            switch (type) {
                case "reaction_thumb":
                    iconIv.setBackground(getDrawable(R.mipmap.fabulous_icon));
                    break;
                case "reaction_clap":
                    iconIv.setBackground(getDrawable(R.mipmap.fault_icon));
                    break;
                case "reaction_cry":
                    iconIv.setBackground(getDrawable(R.mipmap.cry_laugh_icon));
                    break;
                case "reaction_stupefy":
                    iconIv.setBackground(getDrawable(R.mipmap.surprise_icon));
                    break;
                case "reaction_heart":
                    iconIv.setBackground(getDrawable(R.mipmap.heart_icon));
                    break;
                case "reaction_congratulation":
                    iconIv.setBackground(getDrawable(R.mipmap.fireworks_display_icon));
                    break;
                default:
                    break;
            }

        }

        if (iconIv != null){
            iconIv.setVisibility(v);
        }

    }


    public abstract RoomUserInfo getInitRoomUserInfo();

    public abstract String getUserRole();

    /**
     * Fills owner, name and password from the room info and starts the clock: from the actual
     * begin time when the server reports one, otherwise from now with 00:00 shown first. An error
     * only shows a toast and starts no clock.
     */
    private void getMeetingInfo() {

        ServiceManager.instance().getService().roomInfo(RoomLocalStatusConstants.hashRoomId).enqueue(new ServiceManager.Callback<BaseResponse<ResponseRoomInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseRoomInfoBean> res) {
                meetingOwner = res.getData().getOwner();
                meetingNike = res.getData().getName();
                meetingPsd = res.getData().getPassword();

                if (!TextUtils.isEmpty(res.getData().getActually_begin_at())) {
                    long startTime = DateUtils.getAppointmentFormatDate(res.getData().getActually_begin_at()).getTime();
                    startMeetingTimer(startTime);
                    titleTv.setText(meetingNike);
                }else {
                    tvMeetingTimer.setText("00:00");
                    startMeetingTimer(0);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                ToastUtil.showText(getString(R.string.request_net_failed) + throwable.getMessage());
            }
        });
    }


    /**
     * Ending differs from leaving: after the push stops, a local share is withdrawn and the room
     * is closed only once that update succeeds, while with no share the room is closed at once.
     * Each failure shows a message and keeps the activity open.
     */
    private void closeMeeting() {
        MeetingRoomManger.instance().stopPushHttp(RoomLocalStatusConstants.hashRoomId,normalRoom.getLvbRoomId()
                , new NetResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (isShareScreen || isShareBroad) {
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("share", "none");
                            MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, new NetResultCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    roomClose();
                                }

                                @Override
                                public void onFailure(String s) {
                                    ToastUtil.showText(s);
                                }
                            });
                        } else {
                            roomClose();
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.showText(error);
                    }
                });
    }

    /**
     * Closes the room using the stored meeting password; the activity finishes only on success.
     */
    public void roomClose() {
        ServiceManager.instance().getService().roomClose(new RequestJoinBean(RoomLocalStatusConstants.hashRoomId, meetingPsd))
                .enqueue(new ServiceManager.Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse res) {
                        finish();
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {
                        ToastUtil.showText(R.string.over_meeting_failed);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        ToastUtil.showText(R.string.no_permission);
                    } else {
                        btnControlShareScreen.setSelected(!switchShareScreen());
                        btnControlShareScreen.setText(!isShareScreen ? getResources().getString(R.string.share_screen) : getResources().getString(R.string.stop_sharing));
                    }
                }
                break;
            case 126:
                if (null != chatMessageDialog && null != data) {
                    if (ValidateTextUtil.StringNotNull(data.getStringExtra("userName"))) {
                        chatMessageDialog.setToSend(data.getStringExtra("userName")
                                , data.getIntExtra("userId", 0) == 0 ? "" : data.getIntExtra("userId", 0) + "");
                    }
                }
                break;

        }
    }


    /**
     * Shared by local toggles and remote commands through onRoomAudioUpdate. Sets the local user's
     * audio, mutes or unmutes the stream, updates the voice button and tile, publishes audio as 1
     * or 0, mirrors the value into the map entry with the same id if one exists, and posts
     * UpdateLocalUserInfoEvent. Needs mVideoUser from a refresh.
     */
    public void switchLocalAudioPower(boolean audioPower, boolean isClick) {
        RoomUserInfo roomUserInfo = normalRoom.getUserInfo();

        if (roomUserInfo == null) return;


        roomUserInfo.audio = audioPower ? 1 : 0;

        if (roomUserInfo.audio == 0) {
            normalRoom.roomLvbManager.muteLocalAudioStream(true);
        } else {
            normalRoom.roomLvbManager.muteLocalAudioStream(false);
        }
        btnControlVoice.setSelected(roomUserInfo.audio == 1);
        btnControlVoice.setText(roomUserInfo.audio == 1 ? getResources().getString(R.string.mute_voice) : getResources().getString(R.string.mute_off));
        mVideoUser.setAudioMute(!audioPower);
        meetingView.notifyAudioState(mVideoUser.getId(), !audioPower);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("audio", roomUserInfo.audio + "");

        MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, null);

        RoomUserInfo userInfo = normalRoom.getAllNormalRoomUserMap().get(roomUserInfo.getId() + "");

        if (userInfo != null) {
            userInfo.audio = roomUserInfo.audio;
        }

        EventBus.getDefault().post(new UpdateLocalUserInfoEvent());

    }

    /**
     * Video counterpart of switchLocalAudioPower: updates the local user, stream, tile, published
     * video attribute and map entry, then posts UpdateLocalUserInfoEvent; it also needs
     * mVideoUser.
     */
    public void switchLocalVideoPower(boolean videoPower) {
        RoomUserInfo roomUserInfo = normalRoom.getUserInfo();

        if (roomUserInfo == null) return;

        roomUserInfo.video = videoPower ? 1 : 0;

        if (roomUserInfo.video == 0) {
            normalRoom.getRoomLvbManager().muteLocalVideoStream(true);
        } else {
            normalRoom.getRoomLvbManager().muteLocalVideoStream(false);
        }

        mVideoUser.setVideoMute(!videoPower);
        meetingView.notifyVideoState(mVideoUser.getId(), !videoPower);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("video", roomUserInfo.video + "");

        MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id, map, null);

        RoomUserInfo userInfo = normalRoom.getAllNormalRoomUserMap().get(roomUserInfo.getId() + "");

        if (userInfo != null) {
            userInfo.video = roomUserInfo.video;
        }

        EventBus.getDefault().post(new UpdateLocalUserInfoEvent());

    }


    /**
     * Replaces the local tile with one built from RoomLocalStatusConstants, where the camera and
     * audio flags decide the mute state; the caller adds the new tile to the list. Needs
     * roomLvbManager, so it only works after initLvb.
     */
    public void buildUserData() {
        roomLvbManager.setClientRole(1);
        roomLvbManager.setRemoteDefaultVideoStreamType(0);
        try {
            videoUsers.remove(mVideoUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVideoUser = new VideoUser();
        mVideoUser.setId(RoomLocalStatusConstants.lvb_user_id);
        mVideoUser.setRole(getUserRole());
        mVideoUser.setUserName(RoomLocalStatusConstants.userName);
        mVideoUser.setVideoMute(!RoomLocalStatusConstants.isCameraOpen);
        mVideoUser.setAudioMute(!RoomLocalStatusConstants.isAudioOpen);
    }

    /**
     * 显示聊天框
     */
    private void showCommentPopup(Activity activity, View etContent, CommentKeyboardPopup.OnSendClickListener onSendClickListener) {
        // The popup is created once with the first listener given; later calls reuse it and only
        // show it against the new etContent.
        if (commentKeyboardPopup == null) {
            commentKeyboardPopup = CommentKeyboardPopup.createBottomPopup(activity, onSendClickListener);
        }
        commentKeyboardPopup.showPopup(etContent);
    }

    protected void initRoom() {
        // Joins the home room with this activity as callback target; the stream manager arrives
        // later through initLvb.
        normalRoom.joinRoomId(RoomLocalStatusConstants.homeRoomId + "", this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPushStarted(BusDefaultEvent event) {
        if (event != BusDefaultEvent.ROOM_PUSH_STARTED) {
            return;
        }

        joinRoom();
    }

    /**
     * Creates the screen-share process and asks the server for the share identity; on success the
     * share user id is stored, the process is initialised with app id and token, and chat is
     * marked ready. A failure closes the activity.
     */
    private void joinRoom() {

        screenProcess = new MultiProcess();

        ServiceManager.instance().getService().getShareUser(RoomLocalStatusConstants.hashRoomId, normalRoom.getLvbRoomId()).enqueue(new ServiceManager.Callback<BaseResponse<ResponseShareUserBean>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseShareUserBean> res) {
                //存储共享屏幕id
                MeetingRoomManger.instance().setShadowAgoraId(res.getData().user_id);
                screenProcess.init(getContext(), normalRoom.getRoomId(),res.getData().app_id, res.getData().user_id, res.getData().rtc_token);
                isChatInit = true;
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                ToastUtil.showText(getString(R.string.initialize_failed) + throwable.toString());
                finish();
            }
        });
    }

    /**
     * Sends list refreshes through the main handler so they run on the main thread in the order
     * requested.
     */
    protected void refreshPlatform() {
        Message msg = Message.obtain();
        msg.what = REFRESH_PLATFORM;
        handler.sendMessage(msg);
    }

    @Override
    public void notifyPlatformListChanged() {
        refreshPlatform();
    }


    @Override
    public void onDestroy() {

        try {

            MeetingRoomManger.instance().removeAllRegisterWebSocketListener();

            LocalDataSender.getInstance().sendLogout();

            ChatCallbackManager.getInstance().removeAllRegister();

            if (null != leaveSheet && leaveSheet.isShowing()) {
                leaveSheet.dismiss();
            }

            if (null != actionSheet && actionSheet.isShowing()) {
                actionSheet.dismiss();
            }

            leaveSheet = null;
            actionSheet = null;

            cancelMeetingTimer();

            RoomLocalStatusConstants.roomChat = 1;
            RoomLocalStatusConstants.roomWhiteBoard = 1;
            RoomLocalStatusConstants.roomAudio = 1;

            isFinish = true;
            MeetingRoomManger.instance().unRegister(this);

            MeetingRoomManger.instance().leaveRoom();

            MeetingRoomManger.instance().release();


            if (screenProcess != null) {
                screenProcess.stop();
            }
            dismissFloatShareButton();

            if (roomLvbManager != null) {
                roomLvbManager.unRegister(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Constants.pollUserId.pollUserId!=null){
            Constants.pollUserId.pollUserId.clear();
            Constants.pollUserId.pollUserHashId.clear();
        }

        super.onDestroy();
    }

    @Override
    public void upd_custom_data(String userId, LinkedHashMap<Object, Object> attr) {
        if (userId.equals("poll_start")) {
            setVoteTipsTv(userId, attr, R.string.initiate_a_vote);
        } else if (userId.equals("poll_publishResult")) {
            setVoteTipsTv(userId, attr, R.string.announcement_of_voting_results);
        } else if (userId.equals("poll_commit")) {
            EventBus.getDefault().post(userId);
        }else if (userId.equals("reaction_clap")){

            setIconShow("reaction_clap");
            setPersonManageDialogIcon(attr,"reaction_clap");
            setMeetingViewIcon(attr,"reaction_clap");
        }else if (userId.equals("reaction_thumb")){

            setIconShow("reaction_thumb");
            setPersonManageDialogIcon(attr,"reaction_thumb");
            setMeetingViewIcon(attr,"reaction_thumb");
        }else if (userId.equals("reaction_heart")){

            setIconShow("reaction_heart");
            setPersonManageDialogIcon(attr,"reaction_heart");
            setMeetingViewIcon(attr,"reaction_heart");
        }else if (userId.equals("reaction_cry")){

            setIconShow("reaction_cry");
            setPersonManageDialogIcon(attr,"reaction_cry");
            setMeetingViewIcon(attr,"reaction_cry");
        }else if (userId.equals("reaction_stupefy")){

            setIconShow("reaction_stupefy");
            setPersonManageDialogIcon(attr,"reaction_stupefy");
            setMeetingViewIcon(attr,"reaction_stupefy");
        }else if (userId.equals("reaction_congratulation")){

            setIconShow("reaction_congratulation");
            setPersonManageDialogIcon(attr,"reaction_congratulation");
            setMeetingViewIcon(attr,"reaction_congratulation");
        }


    }

    /**
     * Marks only the first room user whose id as text equals user_id, e.g. id 42 matches "42";
     * String.equals matches only when that value is itself a String.
     */
    private void setMeetingViewIcon(LinkedHashMap<Object, Object> attr, String type) {
        for (int i = 0; i < normalRoom.getAllNormalRoomUserMap().getSortValues().size(); i++) {

            if (String.valueOf(normalRoom.getAllNormalRoomUserMap().getSortValues().get(i).getId()).equals(attr.get("user_id"))) {

                if (meetingView != null) {
                    if (meetingView.adapter != null){
                        meetingView.adapter.setIcon(type,normalRoom.getAllNormalRoomUserMap().getSortValues().get(i).getId());
                    }
                }

                break;
            }
        }
    }

    /**
     * For the sender, updates the type of its existing entry; when the scan reaches the last index
     * without a match a new entry is appended, the loop then meets that entry and stops. An empty
     * list gets the entry directly, and the dialog is refreshed only when it exists.
     */
    private void setPersonManageDialogIcon(LinkedHashMap<Object, Object> attr, String type) {
        for (int i = 0; i < normalRoom.getAllNormalRoomUserMap().getSortValues().size(); i++) {
            BusinessRoomUserInfo businessRoomUserInfo = new BusinessRoomUserInfo();
            if (String.valueOf(normalRoom.getAllNormalRoomUserMap().getSortValues().get(i).getId()).equals(attr.get("user_id"))) {

                if (businessRoomUserInfos != null && businessRoomUserInfos.size()>0){
                    for (int j=0;j<businessRoomUserInfos.size();j++){
                        if (String.valueOf(normalRoom.getAllNormalRoomUserMap().getSortValues().get(i).getId()).equals(businessRoomUserInfos.get(j).getId())){
                            businessRoomUserInfos.get(j).setType(type);
                            break;
                        }
                        if (j == businessRoomUserInfos.size()-1){
                            businessRoomUserInfo.setId(String.valueOf(normalRoom.getAllNormalRoomUserMap().getSortValues().get(i).getId()));
                            businessRoomUserInfo.setType(type);
                            businessRoomUserInfos.add(businessRoomUserInfo);
                        }
                    }
                }else {
                    businessRoomUserInfo.setId(String.valueOf(normalRoom.getAllNormalRoomUserMap().getSortValues().get(i).getId()));
                    businessRoomUserInfo.setType(type);
                    businessRoomUserInfos.add(businessRoomUserInfo);
                }

            }
        }

        if (personManageDialog != null && businessRoomUserInfos.size()>0) {
            personManageDialog.adapter.setIcon(businessRoomUserInfos, attr.get("user_id").toString());
        }
    }


    private void setVoteTipsTv(String userId, LinkedHashMap<Object, Object> attr, int text) {
        // Remembers the poll kind and id for the tip's click handler; a blank vote_id gives 0.
        subType = userId;
        voteId = ValidateTextUtil.StringNotNull(attr.get("vote_id").toString()) ? Integer.parseInt(attr.get("vote_id").toString()) : 0;
        // When the bars are hidden they are brought in first and the tip appears 500 ms later; a
        // bar animation started within those 500 ms clears animResetHandler and drops the tip.
        if (!animShow) {
            switchAnim();
            animResetHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    voteTipsTv.setText(getResources().getString(text));
                    voteTipsTv.setVisibility(View.VISIBLE);
                }
            }, 500);
        } else {
            voteTipsTv.setText(getResources().getString(text));
            voteTipsTv.setVisibility(View.VISIBLE);
        }

    }

    public void notify_user_count_changed(final int count) {
        // Sets the person-button count, then refreshes the raised-hand marker and each tile's hand
        // state from the room map.
        btnControlPerson.setText(getString(R.string.manage_person, count));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnControlPerson.setText(getString(R.string.manage_person, count));
            }
        });
        setjushouShow();
        setjushouShowData();
    }

    @Override
    public void onNetworkQuality(int peerUserId, String networkQuality, String uplinkSiganlMilli) {

    }

    @Override
    public void onNetworkTypeChanged(String networkType) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomStop(BusDefaultEvent event) {

        if (event != BusDefaultEvent.ROOM_STOP) {
            return;
        }

        try {
            ToastUtil.showText(R.string.meeting_end);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOutOfRoom(BusDefaultEvent event) {

        if (event != BusDefaultEvent.KICK_OUT_OF_ROOM) {
            return;
        }

        try {

            ToastUtil.showText(getResources().getString(R.string.kink_meeting));
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void normalRoomListUpdate(BusDefaultEvent event) {

        if (event != BusDefaultEvent.NORMAL_ROOM_LIST_UPDATE) {
            return;
        }

        refreshPlatform();


        Log.i("ttttttt", "notify_user_list_changed");
        OrderArrayMap<String, RoomUserInfo> users = normalRoom.getAllNormalRoomUserMap();
        BaseUserActivity.this.notify_user_count_changed(users.size());
        int currentShareId = -1;
        String shareType = "none";
        try {

            // Takes the first user in map order whose share is not none; the log line is only
            // reached for users before that one.
            for (Map.Entry<String, RoomUserInfo> entry : users.entrySet()) {

                String share = entry.getValue().getShare();

                if (!share.equals("none")) {

                    currentShareId = entry.getValue().getId();
                    shareType = share;
                    break;
                }

                Log.e(TAG, "用户列表  = " + entry.getKey() + ", value 中id = " + entry.getValue().getId());

            }

            // With no sharer before and none now nothing is posted, so a refresh without sharing
            // leaves the share views alone.
            if (preShareId == -1 && currentShareId == -1) {

                //没有对比必要 不处理

                return;
            }

            if (currentShareId == -1) {

                BaseUserActivity.this.notify_share_status_changed(new UpdateShareBean("none",
                        preShareId));   //告知上一个用户共享页面状态即将移除

                preShareId = -1;

                return;
            }

            if (preShareId == -1) {

                BaseUserActivity.this.notify_share_status_changed(new UpdateShareBean(shareType, currentShareId));   //当前只有一个用户共享页面

                preShareId = currentShareId;

                return;
            }

            // The same sharer is posted again so a changed type from that user, such as desktop to
            // whiteboard, still reaches the views.
            if (preShareId == currentShareId) {

                BaseUserActivity.this.notify_share_status_changed(new UpdateShareBean(shareType, currentShareId));   //仍然是上一个用户共享页面

                preShareId = currentShareId;

                return;
            }
            BaseUserActivity.this.notify_share_status_changed(new UpdateShareBean(shareType, currentShareId)); //共享用户已切换

            preShareId = currentShareId;

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomAttrUpdate(RoomAttrUpdateEvent event) {
        switch (event.getKey()) {
            case "audio":
                onRoomAudioUpdate(event.getValue());
                break;
            case "video":
                onRoomVideoUpdate(event.getValue());
                break;
            case "name":
                meetingView.notifyName(event.getId(), event.getValue());
                break;
            case "record":
                if (event.getValue().equals("1")) {
                    if (normalRoom.getUserInfo().getRole().equals("host")) {
                        if (reactionDialog != null) {
                            reactionDialog.setRecordstate();
                        }
                        recordStopTv.setVisibility(View.VISIBLE);
                    } else {
                        recordStopTv.setVisibility(View.GONE);
                    }

                    recordLl.setVisibility(View.VISIBLE);

                } else {
                    if (normalRoom.getUserInfo().getRole().equals("host") && reactionDialog != null) {
                        reactionDialog.setRecordstate();
                    }
                    recordLl.setVisibility(View.GONE);
                }
                break;

        }
    }

    private void onRoomAudioUpdate(String value) {

        // Only the exact string 0 means mute; null or any other value unmutes.
        boolean mute = Objects.equals(value, "0");

        switchLocalAudioPower(!mute, false);
    }

    private void onRoomVideoUpdate(String value) {

        boolean mute = Objects.equals(value, "0");

        switchLocalVideoPower(!mute);
    }

    public void setName(int userId, String name) {
        meetingView.notifyName(userId, name);
    }

    /**
     * Goes through the main handler instead of acting directly, so a share change is applied after
     * the refresh that normalRoomListUpdate queued first.
     */
    private void notify_share_status_changed(UpdateShareBean updateShareBean) {
        Message msg = Message.obtain();
        msg.what = NOTIFY_ON_SHARE_CHANGED;
        msg.obj = updateShareBean;
        handler.sendMessage(msg);
    }

    public abstract void notify_remote_control_room_Audio_Change(int state);


    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (null != meetingView) {
            IRtcEngineEventHandler.AudioVolumeInfo maxUser = null;
            for (IRtcEngineEventHandler.AudioVolumeInfo user : speakers) {
                if (user.uid != 0) {
                    if (null == maxUser) {
                        maxUser = user;
                    } else {
                        maxUser = user.volume > maxUser.volume ? user : maxUser;
                    }
                }
            }
            if (null != maxUser) {
                meetingView.setOtherVideoUser(maxUser.uid);
            }
        }
        AudioVolumeManager.getInstance().onAudioVolumeIndication(speakers, totalVolume);

    }

    @Override
    public void onConnectionStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void upd_chat_text_msg(ChatBean msg, String sender, int explain) {

        chatUnreadNum += 1;
        tvUnreadNum.setVisibility(View.VISIBLE);
        tvUnreadNum.setText(String.valueOf(chatUnreadNum > 99 ? "99+" : chatUnreadNum));

        if (reactionDialog != null && reactionDialog.getDialog() != null && reactionDialog.getDialog().isShowing()) {
            reactionDialog.setChatUnreadNum(chatUnreadNum);
        }


        // The oldest entry is dropped only when more than 100 are held before appending, so
        // history tops out at 101; an open dialog receives the new message directly.
        if (messages.size() > 100) {
            messages.remove(0);
        }
        ChatMessage chatMessage = new ChatMessage(sender,
                msg.userName,
                msg.content, explain,
                msg.time);
        messages.add(chatMessage);
        if (null != chatMessageDialog && !chatMessageDialog.isHidden()) {
            chatMessageDialog.addMessage(chatMessage);
        }

    }

    @Override
    public void upd_system_chat_text_msg(ChatBean msg, String sender, int explain) {

    }

    /**
     * Shows the raised-hand marker when any user has hand 1; an empty map leaves the marker as it
     * was.
     */
    public void setjushouShow() {

        for (RoomUserInfo sortValue : normalRoom.getAllNormalRoomUserMap().getSortValues()) {

            if (sortValue.getHand() == 1) {
                jushouTv.setVisibility(View.VISIBLE);
                break;
            }
            jushouTv.setVisibility(View.GONE);
        }
    }

    public void setjushouShowData() {

        // Pushes every user's hand value to the tile adapter by id.
        for (RoomUserInfo sortValue : normalRoom.getAllNormalRoomUserMap().getSortValues()) {
            meetingView.adapter.sethand(sortValue.getHand(), sortValue.getId());
        }
    }


    @Override
    public void initLvb(boolean isWhite) {

        if (isWhite) {
            roomLvbManager = normalRoom.getRoomLvbManager();
            roomLvbManager.register(this);
            roomLvbManager.enableAudioVolumeIndication(250, 3, true);

            if (roomLvbManager != null) {
                isSpeaker = RoomLocalStatusConstants.isSpeakerOpen;
                if (isSpeaker) {
                    imgSpeakerStatus.setImageResource(R.mipmap.ic_meeting_voice);
                } else {
                    imgSpeakerStatus.setImageResource(R.mipmap.ic_meeting_voice_no_speaker);
                }
                imgSpeakerStatus.setVisibility(View.VISIBLE);
                roomLvbManager.setEnableSpeakerphone(isSpeaker);
            }
            initLvbSuccess();
        } else {
            finish();
        }

    }

    public abstract void initLvbSuccess();

    @Override
    public void initProfile() {

    }


}
