/*
 * Runs the host side of a meeting. initBundle copies the launch extras into the static
 * RoomLocalStatusConstants fields, and getInitRoomUserInfo and notifyOnStage later build the local
 * user from those fields, so initBundle has to run before them. initLvbSuccess hands off to
 * notifyOnStage, which changes roomLvbManager's client role and replaces the local VideoUser in
 * videoUsers. Button clicks and UpdateLocalUserInfoEvent both read the inherited userInfo flags to
 * mute or unmute local audio and video and to set the button states. The listeners registered in
 * initBundle and initListener are removed again in onDestroy.
 */
package com.fentavo.mobile.metting.meeting_android.activity.meeting;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.ControlBreakoutGroupBean;
import com.fentavo.meeting.agara.bean.HandBean;
import com.fentavo.meeting.agara.bean.breakout.BroadcastMessageToRoomsBean;
import com.fentavo.meeting.agara.bean.breakout.CallHostToRoomBean;
import com.fentavo.meeting.agara.bean.breakout.MoveUserToOtherBreakoutRoomRequestBean;
import com.fentavo.meeting.agara.bean.breakout.RemoteCtlRequestBean;
import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.agara.listener.RtmControlListener;
import com.fentavo.meeting.agara.service.manager.ControlCallBackManager;
import com.fentavo.meeting.manager.callback.RoomCBManager;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.VideoUser;
import com.fentavo.mobile.metting.meeting_android.event.UpdateLocalUserInfoEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HostMeetingActivity extends BaseUserActivity implements RtmControlListener {

    @Override
    protected void initBundle() {
        // Paired with the unRegister call in onDestroy, so the listener is held only while this
        // screen exists.
        RoomCBManager.getInstance().register(myEducationListener);
        // The host starts with the room chat, whiteboard and audio flags all set to 1.
        RoomLocalStatusConstants.roomChat = 1;
        RoomLocalStatusConstants.roomWhiteBoard = 1;
        RoomLocalStatusConstants.roomAudio = 1;
        final Bundle bundle = getIntent().getExtras();
        // Missing keys fall back to defaults: empty strings, 0 for ids, camera off, and audio and
        // speaker on.
        RoomLocalStatusConstants.userName = bundle.getString("userName", "");
        RoomLocalStatusConstants.avatar = "";
        RoomLocalStatusConstants.hashRoomId = bundle.getString("hashRoomId", "");
        RoomLocalStatusConstants.homeRoomId = bundle.getInt("homeRoomId", 0);
        RoomLocalStatusConstants.subRoomId = bundle.getInt("subRoomId", 0);
        RoomLocalStatusConstants.isCameraOpen = bundle.getBoolean("isCameraOpen", false);
        RoomLocalStatusConstants.isAudioOpen = bundle.getBoolean("isAudioOpen", true);
        RoomLocalStatusConstants.isSpeakerOpen = bundle.getBoolean("isSpeakerOpen", true);
        // The "isHost" extra set by MeetingActivity.start is stored here as isAdmin.
        RoomLocalStatusConstants.isAdmin = bundle.getBoolean("isHost", false);
        RoomLocalStatusConstants.app_key = bundle.getString("app_key", "");
        // This id becomes both the RoomUserInfo id and the id of the local VideoUser.
        RoomLocalStatusConstants.lvb_user_id = bundle.getInt("lvb_user_id", 0);
        RoomLocalStatusConstants.room_token = bundle.getString("room_token", "");
        RoomLocalStatusConstants.room_breakout = bundle.getBoolean("room_breakout", false);
        RoomLocalStatusConstants.breakout_id = bundle.getInt("breakout_id", 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Paired with the unRegister call in onDestroy.
        ControlCallBackManager.getInstance().register(this);
    }

    @Override
    public void initLvbSuccess() {
        notifyOnStage();
    }

    @Override
    public RoomUserInfo getInitRoomUserInfo() {
        RoomUserInfo userInfo = new RoomUserInfo();
        userInfo.id = RoomLocalStatusConstants.lvb_user_id;
        userInfo.name = RoomLocalStatusConstants.userName;
        userInfo.role = getUserRole();
        userInfo.avatar = SharePreferenceUtil.getAvatar();
        // Booleans are turned into 1/0 flags, the same encoding that Clicked and
        // updateLocalUserInfoEvent test.
        userInfo.video = RoomLocalStatusConstants.isCameraOpen ? 1 : 0;
        userInfo.audio = RoomLocalStatusConstants.isAudioOpen ? 1 : 0;
        userInfo.chat = 1;
        userInfo.wb = 1;
        userInfo.hand = 0;
        userInfo.platform = 1;
        userInfo.share = "none";
        // The breakout id is used in a breakout room and the home room id otherwise. For example,
        // with room_breakout false and homeRoomId 42, breakoutId becomes 42.
        if (RoomLocalStatusConstants.room_breakout) {
            userInfo.breakoutId = RoomLocalStatusConstants.breakout_id;
        } else {
            userInfo.breakoutId = RoomLocalStatusConstants.homeRoomId;
        }
        return userInfo;
    }

    @Override
    public String getUserRole() {
        return "host";
    }

    @OnClick({R.id.btn_control_video, R.id.btn_control_voice, R.id.btn_audio_state, R.id.record_stop_tv})
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.btn_control_video:
                // The expression userInfo.video != 1 is the target state. When video is 1 it
                // passes false and switches video off; when video is 0 it passes true and switches
                // it on. A selected button therefore means video is on after the toggle.
                btnControlVideo.setSelected(userInfo.video != 1);
                btnControlVideo.setText(userInfo.video != 1 ? getResources().getString(R.string.mute_video) : getResources().getString(R.string.open_video));
                switchLocalVideoPower(userInfo.video != 1);
                break;
            case R.id.btn_control_voice:
            case R.id.btn_audio_state:
                // Audio may be toggled only if room audio is allowed, the cached user's role is
                // "host", or audio changes are enabled. Otherwise the click does nothing.
                if (roomAudioStatus || NormalRoomCache.getInstance().getUserInfo().getRole().equals("host") || roomEnableAudioChange) {
                    RoomUserInfo info = normalRoom.getUserInfo();
                    // If the room user info or roomLvbManager is not ready yet, a toast is shown
                    // and nothing is toggled.
                    if(info != null && roomLvbManager != null) {
                        btnControlVoice.setSelected(userInfo.audio != 1);
                        btnAudioState.setSelected(userInfo.audio != 1);
                        switchLocalAudioPower(userInfo.audio != 1, true);
                    }else {
                        Toast.makeText(getContext(), getString(R.string.data_load_un_finish), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.record_stop_tv:		// 停止录制
                // The flag is cleared right away, before the server replies, and it is not set
                // back if the request fails.
                roomRecording = false;
                recordStop();
                break;
        }
    }

    /**
     * Sends room_id set to hashRoomId and shows the loading indicator until the callback arrives.
     */
    private void recordStop() {
        showLoading();
        Map<String, Object> form = new HashMap<>();
        form.put("room_id", RoomLocalStatusConstants.hashRoomId);
        ServiceManager.instance()
                .getService()
                .recordStop(form)
                .enqueue(new ServiceManager.Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse res) {
                        // Only a success code or a transport error dismisses the loading
                        // indicator. Any other response code leaves it showing.
                        if (res.getCode() == Constants.errCode.SUCCESS_CODE) {
                            cancelLoading();
                        }
                    }
                    @Override
                    public void onError(ErrorBody error, Throwable throwable) {
                        cancelLoading();
                    }
                });
    }

    /**
     * These RtmControlListener callbacks have empty bodies, so control messages delivered through
     * ControlCallBackManager do nothing on the host screen.
     */
    @Override
    public void notify_remote_control_room_Audio_Change(int audio) {

    }
    @Override
    public void update_ctl_hand(HandBean HandBean, String user) {

    }

    @Override
    public void update_ctl_audio_change(ControlAudioChangeBean bean, String user) {

    }

    @Override
    public void control_call_host_to_room(CallHostToRoomBean call, String user) {

    }

    @Override
    public void control_broadcast_msg_to_rooms(BroadcastMessageToRoomsBean bean, String user) {

    }

    @Override
    public void control_move_user_to_room_req(MoveUserToOtherBreakoutRoomRequestBean request, String user) {

    }

    @Override
    public void control_breakout_rooms(ControlBreakoutGroupBean data, String user) {

    }

    @Override
    public void ctl_remotectl_request(RemoteCtlRequestBean request, String user) {

    }
    //刷新视频控制状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalUserInfoEvent(UpdateLocalUserInfoEvent event) {
        // Streams are muted only when a flag is exactly 0, so any other value unmutes them. The
        // button states below, however, count as on only for a value of exactly 1.
        if (userInfo.audio==0) roomLvbManager.muteLocalAudioStream(true);else roomLvbManager.muteLocalAudioStream(false);
        if (userInfo.video==0) roomLvbManager.muteLocalVideoStream(true);else roomLvbManager.muteLocalVideoStream(false);
        btnControlVideo.setSelected(userInfo.video == 1);
        btnControlVideo.setText(userInfo.video == 1 ? getResources().getString(R.string.mute_video) : getResources().getString(R.string.open_video));
        btnControlVoice.setSelected(userInfo.audio == 1);
        btnAudioState.setSelected(userInfo.audio == 1);
        // The local tile and meetingView are given the same muted state, keyed by the local user's
        // id.
        mVideoUser.setVideoMute(userInfo.video != 1);
        meetingView.notifyVideoState(mVideoUser.getId(),userInfo.video != 1);
        meetingView.notifyAudioState(mVideoUser.getId(),userInfo.audio != 1);
    }
    @Override
    public void onDestroy() {
        // Both listeners are removed before super.onDestroy runs.
        RoomCBManager.getInstance().unRegister(myEducationListener);
        ControlCallBackManager.getInstance().unRegister(this);
        super.onDestroy();
    }
    public void notifyOnStage() {
        roomLvbManager.setClientRole(1);
        roomLvbManager.setRemoteDefaultVideoStreamType(0);
        try {
            // Any exception from removing the old entry is printed and ignored, so a new entry is
            // still added.
            videoUsers.remove(mVideoUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new entry uses lvb_user_id, unmuted video and the "host" role. Repeated calls
        // replace the entry instead of adding another, as long as remove finds the previous
        // mVideoUser.
        mVideoUser = new VideoUser();
        mVideoUser.setId(RoomLocalStatusConstants.lvb_user_id);
        mVideoUser.setVideoMute(false);
        mVideoUser.setRole(getUserRole());
        mVideoUser.setUserName(RoomLocalStatusConstants.userName);
        videoUsers.add(mVideoUser);
    }
}
