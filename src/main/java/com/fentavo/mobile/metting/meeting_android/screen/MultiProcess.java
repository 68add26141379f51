/*
 * Starts and stops screen sharing into a room through the shared screen-sharing client. init must
 * run first. It stores the room, app id, context, uid and token, then fetches the client singleton
 * and attaches the state listener. start and stop then drive the client, and the isSharing flag
 * makes a repeated start or stop do nothing. The floating share button's stop callback goes
 * through stop.
 */
package com.fentavo.mobile.metting.meeting_android.screen;

import android.content.Context;
import android.util.Log;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import io.agora.rtc.ss.ScreenSharingClient;
import io.agora.rtc.ss.impl.FloatShareButtonWindow;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class MultiProcess implements FloatShareButtonWindow.FloatButtonListener {
    private static final String TAG = MultiProcess.class.getSimpleName();

    /**
     * Static, so every instance shares it, and each init overwrites it. The initial -1 means no
     * uid yet, and start refuses any negative value.
     */
    public static Integer SCREEN_SHARE_UID = -1;
    public static String SCREEN_SHARE_TOKEN = "";

    private String roomId;
    private String appId;

    private boolean isSharing = false;

    private Context mContext;

    private ScreenSharingClient mSSClient;

    /**
     * Error callbacks are only logged. isSharing is not changed here, so it stays true after a
     * service error.
     */
    private final ScreenSharingClient.IStateListener mListener = new ScreenSharingClient.IStateListener() {
        @Override
        public void onError(int error) {
            Log.e(TAG, "Screen share service error happened: " + error);
        }

        @Override
        public void onTokenWillExpire() {
            String token = null;

            Log.d(TAG, "Screen share service token will expire");
            mSSClient.renewToken(token);
        }
    };

    /**
     * Calling start before this leaves mSSClient unset, so init must come first.
     */
    public void init(Context mContext, String roomId, String appId, int uid, String token) {
        this.roomId = roomId;
        this.appId = appId;

        this.mContext = mContext;
        this.SCREEN_SHARE_UID = uid;
        this.SCREEN_SHARE_TOKEN = token;

        mSSClient = ScreenSharingClient.getInstance();
        mSSClient.setListener(mListener);
    }

    public void start() {
        if (!isSharing) {
            // A negative uid, such as the initial -1, shows the failure toast instead of calling
            // the client.
            if (SCREEN_SHARE_UID >= 0) {
                mSSClient.start(mContext, appId, SCREEN_SHARE_TOKEN, roomId, SCREEN_SHARE_UID,
                        new VideoEncoderConfiguration(
                                new VideoEncoderConfiguration.VideoDimensions(1080, 2259),
                                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                                0,
                                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));

                // Set as soon as start returns, with no callback confirming it, so the next stop
                // will always call the client.
                isSharing = true;
            } else {
                ToastUtil.showText(R.string.video_share_component_initialize_failed);
            }
        }
    }

    public void stop() {
        if (isSharing) {
            mSSClient.stop(mContext);
            // Cleared so that a later start can begin sharing again.
            isSharing = false;
        }
    }

    @Override
    public void onStopShare() {
        stop();
    }
}
