/*
 * Thin facade for live-broadcast media control: each method forwards its arguments unchanged to
 * the matching call on the RtcManager singleton and, where it returns int, hands back that call's
 * result. Listener registration goes to the LvbCallbackManager singleton instead. The class has no
 * fields, so any number of instances act on the same engine and the same listener set. RoomManager
 * creates one only after initialising the engine and joining a channel.
 */
package com.fentavo.meeting.agara.service.manager;

import android.content.Context;
import android.view.SurfaceView;

import com.fentavo.meeting.agara.listener.RtcListener;
import com.fentavo.meeting.agara.listener.RtmLvbListener;
import com.fentavo.meeting.agara.manager.RtcManager;
import com.fentavo.meeting.agara.service.callback.LvbCallbackManager;

import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public class LvbManager implements RtmLvbListener {

    /**
     * Because the list lives in LvbCallbackManager, RoomManager.leaveRoom and release also clear
     * listeners added here.
     */
    public void register(RtcListener mEtCallBack) {
        LvbCallbackManager.getInstance().register(mEtCallBack);
    }

    public void unRegister(RtcListener mEtCallBack) {
        LvbCallbackManager.getInstance().unRegister(mEtCallBack);
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return RtcManager.instance().muteLocalAudioStream(mute);
    }

    @Override
    public void muteAllRemoteAudioStreams(boolean muted) {
        RtcManager.instance().muteAllRemoteAudioStreams(muted);
    }

    @Override
    public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        RtcManager.instance().setDefaultMuteAllRemoteAudioStreams(mute);
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean muted) {
        RtcManager.instance().muteAllRemoteVideoStreams(muted);
    }

    @Override
    public void setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        RtcManager.instance().setDefaultMuteAllRemoteVideoStreams(muted);
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {
        return RtcManager.instance().muteLocalVideoStream(muted);
    }

    /**
     * initLvbManager already sets the live-broadcasting profile and audience role through
     * RtcManager, and calling this or setClientRole later sends a new value through the same
     * singleton.
     */
    @Override
    public void setChannelProfile(int profile) {
        RtcManager.instance().setChannelProfile(profile);
    }

    @Override
    public void setEnableSpeakerphone(boolean enabled) {
        RtcManager.instance().setEnableSpeakerphone(enabled);
    }

    @Override
    public void setClientRole(int role) {
        RtcManager.instance().setClientRole(role);
    }

    @Override
    public void setRemoteVideoStreamType(int uid, int streamType) {
        RtcManager.instance().setRemoteVideoStreamType(uid, streamType);
    }

    @Override
    public void setRemoteDefaultVideoStreamType(int streamType) {
        RtcManager.instance().setRemoteDefaultVideoStreamType(streamType);
    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        RtcManager.instance().enableAudioVolumeIndication(interval, smooth, report_vad);
    }

    @Override
    public int switchCamera() {
        return RtcManager.instance().switchCamera();
    }


    /**
     * The returned view is the type that setupLocalVideo and setupRemoteVideo take as their first
     * argument.
     */
    @Override
    public SurfaceView createRendererView(Context context) {
        return RtcManager.instance().createRendererView(context);
    }

    @Override
    public void setupLocalVideo(SurfaceView mVideoView, int renderModeFit) {
        RtcManager.instance().setupLocalVideo(mVideoView, renderModeFit);
    }

    @Override
    public void startPreview() {
        RtcManager.instance().startPreview();
    }

    /**
     * Both ints are passed through as given, whatever the parameter names suggest, so the caller
     * alone decides the render mode and the remote uid.
     */
    @Override
    public void setupRemoteVideo(SurfaceView iv_share_video_container, int renderModeHidden, int fromUid) {
        RtcManager.instance().setupRemoteVideo(iv_share_video_container, renderModeHidden, fromUid);
    }

    @Override
    public void startChannelMediaRelay(ChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
        RtcManager.instance().startChannelMediaRelay(channelMediaRelayConfiguration);
    }


    /**
     * Unlike the all-remote methods above, these two act on a single uid and return RtcManager's
     * int result.
     */
    public int muteRemoteVideoStream(int uid, boolean mute) {
        return RtcManager.instance().muteRemoteVideoStream(uid, mute);
    }

    public int muteRemoteAudioStream(int uid, boolean mute) {
        return RtcManager.instance().muteRemoteAudioStream(uid, mute);
    }

    /**
     * Counterpart of startChannelMediaRelay, and it takes no configuration.
     */
    @Override
    public void stopChannelMediaRelay() {
        RtcManager.instance().stopChannelMediaRelay();
    }


}
