/*
 * Lists video and audio engine operations. They cover creating render views, muting local and
 * remote streams, switching camera and speaker, channel profile and client role, local and remote
 * video setup, default and per-user stream types, volume reporting and channel media relay.
 */
package com.fentavo.meeting.agara.listener;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public interface RtmLvbListener {
    SurfaceView createRendererView(Context context);
    /**
     * muteLocalAudioStream, muteLocalVideoStream and switchCamera return an int, and the other
     * operations return nothing.
     */
    int muteLocalAudioStream(boolean mute);
    int muteLocalVideoStream(boolean mute);
    void muteAllRemoteAudioStreams(boolean mute);
    int switchCamera();
    void setEnableSpeakerphone(boolean enabled);
    void setChannelProfile(int profile);
    void setupLocalVideo(SurfaceView view, int renderMode);
    void setupRemoteVideo(SurfaceView view, int uid, int renderMode);
    void startPreview();
    void setClientRole(int role);
    void setDefaultMuteAllRemoteAudioStreams(boolean mute);
    void setDefaultMuteAllRemoteVideoStreams(boolean mute);
    void muteAllRemoteVideoStreams(boolean mute);
    void setRemoteDefaultVideoStreamType(int type);
    void setRemoteVideoStreamType(int uid, int streamType);
    void enableAudioVolumeIndication(int interval, int smooth, boolean mersureBySpeaker);
    /**
     * The relay starts from an Agora ChannelMediaRelayConfiguration, and stopChannelMediaRelay
     * takes no arguments.
     */
    void startChannelMediaRelay(ChannelMediaRelayConfiguration config);
    void stopChannelMediaRelay();
}
