/*
 * Holds one video tile's user state, plus a restartable ten-second timer built from a main-thread
 * Handler and a single Runnable. setIconTime starts the timer only while type is set, and each
 * call first clears anything pending, so only the latest call fires. When the timer ends, the
 * runnable calls the registered listener.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

import android.os.Handler;
import android.os.Looper;

import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

/**
 * One video tile's user. type is a pending reaction; setIconTime starts the 10 second timer that
 * tells the listener to hide it, as in BusinessRoomUserInfo.
 */
public class VideoUser {

    private int id;
    private String role;
    private String avatar;
    private String userName;
    private int hand;
    private boolean videoMute;
    private boolean audioMute;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * role has a setter but no getter here.
     */
    public void setRole(String role) {
        this.role = role;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getHand() {
        return hand;
    }

    public void setHand(int hand) {
        this.hand = hand;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private OnTimerDoneListener onTimerDoneListener;

    public void setOnTimerDoneListener(OnTimerDoneListener onTimerDoneListener) {
        this.onTimerDoneListener = onTimerDoneListener;
    }

    /**
     * Calls the listener with no null check, so setOnTimerDoneListener must be called before the
     * ten seconds run out.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            onTimerDoneListener.onTimerDone();
        }
    };

    /**
     * Bound to the main looper, so onTimerDone runs on the UI thread whatever thread calls
     * setIconTime.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // restarts the 10 second timer that notifies the listener
    public void setIconTime() {
        // When type does not pass StringNotNull, nothing is cleared, and a timer started earlier
        // keeps running.
        if (ValidateTextUtil.StringNotNull(type)) {
            // Clearing everything queued on this handler restarts the countdown: calls at 0 s and
            // 4 s give a single callback at 14 s.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(runnable, 10 * 1000);
        }
    }

    public interface OnTimerDoneListener {
        void onTimerDone();
    }
}
