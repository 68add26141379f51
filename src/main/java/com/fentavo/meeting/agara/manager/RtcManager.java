/*
 * Wraps the Agora RtcEngine in a process-wide singleton that other code drives through thin
 * forwarding methods. The engine is built by creakSdk with this class's event handler and kept in
 * the inherited sdk field; until that field is set, most methods do nothing or return a negative
 * code. configSdk turns audio and video on and applies an encoder profile, while changeSdkConfig
 * reapplies only the encoder profile. Engine callbacks flow back out through the handler: channel
 * and user events go to LvbCallbackManager, and statistics and network events go to
 * AnalyticalManager.
 */
package com.fentavo.meeting.agara.manager;

import android.content.Context;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.fentavo.meeting.agara.service.callback.LvbCallbackManager;
import com.fentavo.meeting.agara.service.manager.AnalyticalManager;
import com.fentavo.meeting.agara.utils.LogManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public final class RtcManager extends SdkManager<RtcEngine> {
    private final LogManager log = new LogManager(getClass().getName());
    
    private RtcManager() {
    }
    
    /**
     * Declared volatile so that the double-checked locking in instance() never hands another
     * thread a reference to a partly constructed object.
     */
    private static volatile RtcManager instance;
    
    /**
     * Creates the singleton lazily. The first null check avoids locking on every call, and the
     * second check, inside the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static RtcManager instance() {
        if (null == instance) {
            synchronized (RtcManager.class) {
                if (null == instance) {
                    instance = new RtcManager();
                }
            }
        }
        return instance;
    }
    
    @Override
    protected RtcEngine creakSdk(Context context, String appId) throws Exception {
        return RtcEngine.create(context, appId, eventHandler);
    }
    
    @Override
    public void configSdk(String dimensions, int orientation) {
        if (null == sdk) {
            return;
        }
        // 启用视频。调用该方法后，新进入频道的用户会看到视频
        sdk.enableAudio();
        sdk.enableVideo();
        sdk.setDefaultAudioRoutetoSpeakerphone(true);
        sdk.enableWebSdkInteroperability(true);
        VideoEncoderConfiguration.VideoDimensions dime;
        switch (dimensions) {
            case "middle":
                dime = VideoEncoderConfiguration.VD_640x360;
                break;
            case "high":
                dime = VideoEncoderConfiguration.VD_1280x720;
                break;
            default:
                dime = VideoEncoderConfiguration.VD_320x180;
                break;
        }
        VideoEncoderConfiguration.ORIENTATION_MODE ort;
        if (orientation == 2) {
            ort = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        } else {
            ort = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
        }
        
        // The frame rate is fixed at 7 fps whatever size is chosen.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
            dime,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7,
            0,
            ort);
        sdk.setVideoEncoderConfiguration(configuration);
        
    }
    
    /**
     * Uses the same size and orientation mapping as configSdk but does not re-enable audio, video
     * or speaker routing, so it only swaps the encoder profile on a running engine. Keep both
     * mappings in step when editing either one.
     */
    public void changeSdkConfig(String dimensions, int orientation) {
        if (null == sdk) {
            return;
        }
        VideoEncoderConfiguration.VideoDimensions dime;
        switch (dimensions) {
            case "middle":
                dime = VideoEncoderConfiguration.VD_640x360;
                break;
            case "high":
                dime = VideoEncoderConfiguration.VD_1280x720;
                break;
            default:
                dime = VideoEncoderConfiguration.VD_320x180;
                break;
        }
        VideoEncoderConfiguration.ORIENTATION_MODE ort;
        if (orientation == 2) {
            ort = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        } else {
            ort = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
        }
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
            dime,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7,
            0,
            ort);
        sdk.setVideoEncoderConfiguration(configuration);
        
    }
    
    /**
     * Passes null for the optional info. Join success is reported later through
     * onJoinChannelSuccess rather than through a return value.
     */
    public void joinChannel(String token, String channelId, int userId) {
        if (null == sdk) {
            return;
        }
        sdk.joinChannel(token, channelId, null, userId);
    }
    
    public void enableLocalVideo(boolean enabled) {
        sdk.enableLocalVideo(enabled);
    }
    
    public void enableLocalAudio(boolean enabled) {
        sdk.enableLocalAudio(enabled);
    }
    
    @Override
    protected void destroySdk() {
        // Calls the static RtcEngine.destroy, which acts on the engine class rather than on the
        // sdk field, so it does not depend on that field being set.
        RtcEngine.destroy();
    }
    
    @Override
    public void leaveChannel() {
        if (null == sdk) {
            return;
        }
        sdk.leaveChannel();
    }
    
    public void muteAllRemoteAudioStreams(boolean muted) {
        if (null == sdk) {
            return;
        }
        sdk.muteAllRemoteAudioStreams(muted);
    }
    
    public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        if (null == sdk) {
            return;
        }
        sdk.setDefaultMuteAllRemoteAudioStreams(mute);
    }
    
    public void muteAllRemoteVideoStreams(boolean mute) {
        if (null == sdk) {
            return;
        }
        sdk.muteAllRemoteVideoStreams(mute);
    }
    
    public void setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (null == sdk) {
            return;
        }
        sdk.setDefaultMuteAllRemoteVideoStreams(mute);
    }
    
    public void setChannelProfile(int profile) {
        if (null == sdk) {
            return;
        }
        sdk.setChannelProfile(profile);
    }
    
    public void setEnableSpeakerphone(boolean enable) {
        if (null == sdk) {
            return;
        }
        sdk.setEnableSpeakerphone(enable);
    }
    
    public void setClientRole(int role) {
        if (null == sdk) {
            return;
        }
        sdk.setClientRole(role);
    }
    
    /**
     * Returns -10 when no engine exists, otherwise the engine's own result code. The sentinel
     * differs between the mute methods (-1 in muteLocalVideoStream and muteRemoteAudioStream), so
     * callers must not test against one fixed value.
     */
    public int muteLocalAudioStream(boolean mute) {
        if (null == sdk) {
            return -10;
        }
        return sdk.muteLocalAudioStream(mute);
    }
    
    public int muteLocalVideoStream(boolean mute) {
        if (null == sdk) {
            return -1;
        }
        return sdk.muteLocalVideoStream(mute);
    }
    
    public int muteRemoteVideoStream(int uid, boolean mute) {
        if (null == sdk) {
            return -10;
        }
        return sdk.muteRemoteVideoStream(uid, mute);
    }
    
    public int muteRemoteAudioStream(int uid, boolean mute) {
        if (null == sdk) {
            return -1;
        }
        return sdk.muteRemoteAudioStream(uid, mute);
    }
    
    public void setRemoteVideoStreamType(int uid, int streamType) {
        if (null == sdk) {
            return;
        }
        sdk.setRemoteVideoStreamType(uid, streamType);
    }
    
    /**
     * Turns on the periodic onAudioVolumeIndication callbacks that the handler forwards to
     * LvbCallbackManager.
     */
    public void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        if (null == sdk) {
            return;
        }
        sdk.enableAudioVolumeIndication(interval, smooth, report_vad);
    }
    
    public int switchCamera() {
        if (null == sdk) {
            return -1;
        }
        return sdk.switchCamera();
    }
    
    public void setRemoteDefaultVideoStreamType(int streamType) {
        if (null == sdk) {
            return;
        }
        sdk.setRemoteDefaultVideoStreamType(streamType);
    }
    
    
    /**
     * A static call on RtcEngine, so a view can be created even before the sdk field is set.
     */
    public SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }
    
    public void setupLocalVideo(SurfaceView view, int renderMode) {
        if (null == sdk) {
            return;
        }
        // The local canvas is given a uid of 0, whereas setupRemoteVideo passes the remote user's
        // uid.
        VideoCanvas canvas = new VideoCanvas(view, renderMode, 0);
        sdk.setupLocalVideo(canvas);
    }
    
    public void startPreview() {
        if (null == sdk) {
            return;
        }
        sdk.startPreview();
    }
    
    /**
     * Does nothing when no engine exists. The results of starting and stopping the relay are
     * discarded.
     */
    public void startChannelMediaRelay(ChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
        if (null == sdk) {
            return;
        }
        
        sdk.startChannelMediaRelay(channelMediaRelayConfiguration);
    }
    
    public void stopChannelMediaRelay() {
        if (null == sdk) {
            return;
        }
        
        sdk.stopChannelMediaRelay();
    }
    
    public void setupRemoteVideo(SurfaceView view, int renderMode, int uid) {
        if (null == sdk) {
            return;
        }
        VideoCanvas canvas = new VideoCanvas(view, renderMode, uid);
        sdk.setupRemoteVideo(canvas);
    }
    
    /**
     * Channel join, remote user join and leave, and volume indications go to LvbCallbackManager.
     * Local and remote stats, RTC stats, connection state and network events go to
     * AnalyticalManager.
     */
    private IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LvbCallbackManager.getInstance().onJoinChannelSuccess(channel, uid, elapsed);
        }
        
        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            super.onLocalVideoStats(stats);
            AnalyticalManager.getInstance().onLocalVideoStats(stats);
        }
        
        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
            AnalyticalManager.getInstance().onLocalAudioStats(stats);
        }
        
        @Override
        public void onRtcStats(RtcStats stats) {
            // Each stats report feeds both clientState and appState, in that order.
            AnalyticalManager.getInstance().clientState(stats);
            AnalyticalManager.getInstance().appState(stats);
        }
        
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            AnalyticalManager.getInstance().onConnectionStateChanged(state, reason);
        }
        
        @Override
        public void onUserJoined(int uid, int elapsed) {
            LvbCallbackManager.getInstance().onUserJoined(uid, elapsed);
        }
        
        @Override
        public void onUserOffline(int uid, int reason) {
            LvbCallbackManager.getInstance().onUserOffline(uid, reason);
        }
        
        // Remote audio mute changes end here without forwarding, so neither callback manager
        // learns of them. onUserMuteVideo and onRemoteAudioStateChanged likewise only call the
        // base implementation.
        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
        }
        
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
        }
        
        @Override
        public void onNetworkTypeChanged(int type) {
            super.onNetworkTypeChanged(type);
            AnalyticalManager.getInstance().onNetworkTypeChanged(type);
        }
        
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            AnalyticalManager.getInstance().onNetworkQuality(uid, txQuality, rxQuality);
        }
        
        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
            AnalyticalManager.getInstance().onRemoteAudioStats(stats);
        }
        
        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }
        
        // The speakers array and totalVolume are passed through unchanged. How often this fires
        // depends on the interval given to enableAudioVolumeIndication.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            LvbCallbackManager.getInstance().onAudioVolumeIndication(speakers, totalVolume);
        }
        
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            AnalyticalManager.getInstance().onRemoteVideoStats(stats);
        }
    };
    
    private Gson gson = new Gson();
    
}
