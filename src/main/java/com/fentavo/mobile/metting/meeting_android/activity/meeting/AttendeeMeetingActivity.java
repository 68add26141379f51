/*
 * Runs the in-meeting screen for an attendee: it copies the launch extras into the static fields
 * of RoomLocalStatusConstants, joins the home room, and reacts to remote control messages about
 * raised hands and audio. The other methods read the static fields that initBundle writes, so room
 * joining and the user record announced on join depend on those values. Local audio, video and
 * hand changes end by posting UpdateLocalUserInfoEvent, and its subscriber applies userInfo to the
 * stream engine and the buttons. The activity registers with ControlCallBackManager in
 * initListener and unregisters in onDestroy.
 */
package com.fentavo.mobile.metting.meeting_android.activity.meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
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
import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.meeting.manager.callback.RoomCBManager;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.event.UpdateLocalUserInfoEvent;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendeeMeetingActivity extends BaseUserActivity implements RtmControlListener{

    /**
     * Created on the first unmute request and reused afterwards; builderIsShow stays true while
     * its dialog is open, so repeated requests do not stack dialogs.
     */
    private AlertDialog.Builder builder;
    private boolean builderIsShow = false;
    @Override
    protected void initBundle() {
        RoomCBManager.getInstance().register(myEducationListener);

        // Room-wide chat, whiteboard and audio flags are reset to enabled (1) on every entry,
        // overwriting values left by an earlier room.
        RoomLocalStatusConstants.roomChat = 1;
        RoomLocalStatusConstants.roomWhiteBoard = 1;
        RoomLocalStatusConstants.roomAudio = 1;

        Bundle bundle = getIntent().getExtras();

        RoomLocalStatusConstants.userName = bundle.getString("userName", "");
        // Cleared here; getInitRoomUserInfo takes the avatar from SharePreferenceUtil instead.
        RoomLocalStatusConstants.avatar  = "";
        RoomLocalStatusConstants.hashRoomId = bundle.getString("hashRoomId", "");
        // Missing int extras become 0; audio and speaker default to on and camera to off.
        RoomLocalStatusConstants.homeRoomId = bundle.getInt("homeRoomId", 0);
        RoomLocalStatusConstants.subRoomId = bundle.getInt("subRoomId", 0);
        RoomLocalStatusConstants.isCameraOpen = bundle.getBoolean("isCameraOpen", false);
        RoomLocalStatusConstants.isAudioOpen = bundle.getBoolean("isAudioOpen", true);
        RoomLocalStatusConstants.isSpeakerOpen = bundle.getBoolean("isSpeakerOpen", true);

        //是否是管理员
        RoomLocalStatusConstants.isAdmin = bundle.getBoolean("isHost", false);

        RoomLocalStatusConstants.app_key = bundle.getString("app_key", "");

        RoomLocalStatusConstants.lvb_user_id = bundle.getInt("lvb_user_id", 0);
        RoomLocalStatusConstants.room_token = bundle.getString("room_token", "");
        // Decides in getInitRoomUserInfo whether breakout_id or homeRoomId is sent as breakoutId.
        RoomLocalStatusConstants.room_breakout = bundle.getBoolean("room_breakout", false);
        RoomLocalStatusConstants.breakout_id = bundle.getInt("breakout_id", 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        ControlCallBackManager.getInstance().register(this);
    }


    @Override
    public void initLvbSuccess() {
        // Only the muted cases act; an open flag keeps the engine's default publishing, so
        // isCameraOpen false and isAudioOpen true mutes video only.
        if (RoomLocalStatusConstants.isCameraOpen) {

            //By default, active anchor publish stream with video.
        } else {
            roomLvbManager.muteLocalVideoStream(true);
        }

        if (RoomLocalStatusConstants.isAudioOpen) {
            //by default, allow self publish stream with audio.
        } else {
            roomLvbManager.muteLocalAudioStream(true);
        }

        notifyOnStage();
    }

    //通知上台逻辑。
    public void notifyOnStage(){

    }

    /**
     * 默认情况下加入房间
     */
    @Override
    public void initRoom(){
        //join the room.
        normalRoom.joinRoomId(RoomLocalStatusConstants.homeRoomId+"",this);
    }


    /**
     * Builds the record announced on join: video and audio become 1 or 0 from the launch flags,
     * chat and wb start at 1, and hand starts lowered at 0.
     */
    @Override
    public RoomUserInfo getInitRoomUserInfo() {
        RoomUserInfo roomUserInfo = new RoomUserInfo();
        roomUserInfo.id = RoomLocalStatusConstants.lvb_user_id;
        roomUserInfo.name = RoomLocalStatusConstants.userName;
        roomUserInfo.role = getUserRole();
        roomUserInfo.avatar = SharePreferenceUtil.getAvatar();
        roomUserInfo.video = RoomLocalStatusConstants.isCameraOpen ? 1 : 0;
        roomUserInfo.audio = RoomLocalStatusConstants.isAudioOpen ? 1 : 0;
        roomUserInfo.chat = 1;
        roomUserInfo.wb = 1;
        roomUserInfo.hand = 0;
        roomUserInfo.platform = 1;
        roomUserInfo.share = "none";

        // For example, room_breakout true with breakout_id 7 gives breakoutId 7; otherwise
        // breakoutId is the home room id.
        if (RoomLocalStatusConstants.room_breakout) {
            roomUserInfo.breakoutId = RoomLocalStatusConstants.breakout_id;
        } else {
            roomUserInfo.breakoutId = RoomLocalStatusConstants.homeRoomId;
        }
        return roomUserInfo;
    }

    @Override
    public String getUserRole() {
        return "attendee";
    }

    @Override
    public void update_ctl_hand(HandBean hand, String cidx) {

        RoomUserInfo roomUserInfo = normalRoom.getUserInfo();
        if(roomUserInfo == null){
            return;
        }

        // Only a hand_ack addressed to this user's id acts: it selects both audio buttons,
        // unmutes, lowers the hand to 0 and refreshes. Other hand types are ignored.
        if(hand.handType.equals("hand_ack") && hand.userId == roomUserInfo.id){
            btnControlVoice.setSelected(true);
            btnAudioState.setSelected(true);
            switchLocalAudioPower(true,true);
            switchLocalHandPower(0);
            EventBus.getDefault().post(new UpdateLocalUserInfoEvent());
        }
    }

    @Override
    public void notify_remote_control_room_Audio_Change(int value) {
        try{
            RoomUserInfo roomUserInfo = normalRoom.getUserInfo();
            if(roomUserInfo == null){
                return;
            }

            // 1 asks for unmute; any other value forces mute, with false as the second argument of
            // switchLocalAudioPower.
            if(value == 1){
                //被请求解除静音时，需要用户确认
                if(roomUserInfo.audio == 0){
                    // Both buttons reset builderIsShow, and setCancelable(false) leaves those
                    // buttons as the only way to close the dialog, so the flag is always cleared.
                    if (builder == null) {//判断如果对象为空进行创建（避免重复创建Dialog）
                        builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.tip))
                                .setMessage(getString(R.string.request_remove_mute_mac))
                                .setPositiveButton(getString(R.string.agree_remove_mute_mac), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        //点击确定时走的方法
                                        switchLocalAudioPower(true,true);
                                        builderIsShow = false;
                                    }
                                })
                                .setNegativeButton(getString(R.string.agreeable_remove_mute_mac), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        //点击拒绝时走的方法
                                        builderIsShow = false;
                                    }
                                });




                    }
                    if (builderIsShow == false){
                        builderIsShow = true;

                        builder.create().show();
                    }


                }else{
                    switchLocalAudioPower(true,false);
                }
            }else{
                switchLocalAudioPower(false,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void update_ctl_audio_change(ControlAudioChangeBean controlAudioChangeBean, String cidx) {
        // Messages for another room or another user are dropped; only roomId equal to homeRoomId
        // and userId equal to lvb_user_id reach the audio handler.
        if(controlAudioChangeBean.roomId != RoomLocalStatusConstants.homeRoomId){
            return;
        }
        if(controlAudioChangeBean.userId == RoomLocalStatusConstants.lvb_user_id){
            notify_remote_control_room_Audio_Change(controlAudioChangeBean.value);
        }
    }

    /**
     * This and the following breakout and remote control callbacks do nothing for an attendee.
     */
    @Override
    public void control_call_host_to_room(CallHostToRoomBean callHostToRoomBean, String cidx) {

    }

    @Override
    public void control_broadcast_msg_to_rooms(BroadcastMessageToRoomsBean broadcastMessageToRoomsBean, String cidx) {

    }

    @Override
    public void control_move_user_to_room_req(MoveUserToOtherBreakoutRoomRequestBean moveUserToOtherBreakoutRoomRequestBean, String cidx) {

    }

    @Override
    public void control_breakout_rooms(ControlBreakoutGroupBean groups, String cidx) {

    }

    @Override
    public void ctl_remotectl_request(RemoteCtlRequestBean remoteCtlRequestBean, String cidx) {

    }


    @OnClick({R.id.btn_control_video,R.id.btn_control_voice,R.id.btn_audio_state})
    public void Clicked(View view){
        switch (view.getId()){
            //Video
            case R.id.btn_control_video:
                // Toggles from the current state: with video 1, the button is deselected, labelled
                // open_video, and video is switched off.
                btnControlVideo.setSelected(userInfo.video == 1 ? false : true);
                btnControlVideo.setText(userInfo.video == 1 ?
                        getResources().getString(R.string.open_video) :
                        getResources().getString(R.string.mute_video));
                switchLocalVideoPower(userInfo.video == 1 ? false : true);
                break;

            //Audio
            case R.id.btn_audio_state:
            case R.id.btn_control_voice:

                // The audio toggle works only when roomAudioStatus is set, the cached role is
                // "host", or roomEnableAudioChange is set; otherwise the click does nothing.
                if (roomAudioStatus || NormalRoomCache.getInstance().getUserInfo().getRole().equals("host") || roomEnableAudioChange) {

                    RoomUserInfo roomUserInfo = normalRoom.getUserInfo();
                    // Before the room user or the stream engine is ready, a toast is shown and
                    // nothing changes.
                    if (roomUserInfo == null || roomLvbManager == null) {
                        Toast.makeText(getContext(), getString(R.string.data_load_un_finish), Toast.LENGTH_SHORT).show();
                        return;
                    }
                        btnControlVoice.setSelected(userInfo.audio == 1 ? false : true);
                        btnAudioState.setSelected(userInfo.audio == 1 ? false : true);
                        switchLocalAudioPower(userInfo.audio == 1 ? false : true, true);

                }


                break;
        }
    }



    /**
     * 上手势，下手势，or 回答同意后的结果
     */
    public void switchLocalHandPower(int hand){
        // Sets hand on the local record, pushes it as the "hand" user attribute with the own id as
        // both acting and target user, mirrors it into the room user map, then refreshes.
        RoomUserInfo roomUserInfo = normalRoom.getUserInfo();
        if(roomUserInfo == null){
            return;
        }

        //自己更新自己
        roomUserInfo.hand = hand;

        //更新用户自定义的属性

        LinkedHashMap<String,String> attrsMap = new LinkedHashMap<>();
        // Attribute values are strings, so hand 0 is sent as "0".
        attrsMap.put("hand", roomUserInfo.hand + "");
        MeetingRoomManger.instance().setUserAttr(RoomLocalStatusConstants.hashRoomId,RoomLocalStatusConstants.homeRoomId,RoomLocalStatusConstants.lvb_user_id, RoomLocalStatusConstants.lvb_user_id,attrsMap,null);

        //同步更新房间用户列表中的本地用户
        RoomUserInfo userinfoTmp = normalRoom.getAllNormalRoomUserMap().get(roomUserInfo.getId()+"");

        if(userinfoTmp!=null){
            userinfoTmp.hand = hand;
        }

        EventBus.getDefault().post(new UpdateLocalUserInfoEvent());
    }


    /**
     * Runs on the main thread and reads userInfo; for example, audio 0 and video 1 mute audio,
     * unmute video, select the video button with the mute_video label and deselect both audio
     * buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalUserInfoEvent(UpdateLocalUserInfoEvent event){
        //主要用于当本地用户的视频音频状态发变更的时候，去更新UI，不劳烦去服务器获取这个用户
        //使用音频
        if(userInfo.audio == 0){
            roomLvbManager.muteLocalAudioStream(true);
        }else {
            roomLvbManager.muteLocalAudioStream(false);
        }
        //使用视频
        if(userInfo.video == 0){
            roomLvbManager.muteLocalVideoStream(true);
        }else{
            roomLvbManager.muteLocalVideoStream(false);
        }


        btnControlVideo.setSelected(userInfo.video == 1 ? true : false);
        btnControlVideo.setText(userInfo.video == 1 ?
                getResources().getString(R.string.mute_video) :
                getResources().getString(R.string.open_video));

        btnControlVoice.setSelected(userInfo.audio == 1 ? true : false);
        btnAudioState.setSelected(userInfo.audio == 1 ? true : false);
        // These tile calls take true as muted, hence the inverted flags.
        mVideoUser.setVideoMute(userInfo.video == 1 ? false : true);
        meetingView.notifyVideoState(mVideoUser.getId(), !(userInfo.video == 1));
        meetingView.notifyAudioState(mVideoUser.getId(), !(userInfo.audio == 1));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops control callbacks after the base teardown so this activity is no longer called.
        ControlCallBackManager.getInstance().unRegister(this);
    }
}
