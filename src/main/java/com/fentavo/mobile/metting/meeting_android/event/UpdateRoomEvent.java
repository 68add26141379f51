/*
 * Two constants naming which part of the room changed: audio playback or the sharing platform.
 */
package com.fentavo.mobile.metting.meeting_android.event;

public enum UpdateRoomEvent {
    /**
     * 播放音频，关闭音频
     */
    AUDIO,
    /**
     * 分享平台
     */
    PLAT_FORM
    ;
}
