/*
 * Plain stand-in for the RTC vendor's screen-share module client (io.agora.rtc.ss), no media: the
 * members this app calls. Nothing is captured or sent, so no error or token expiry is ever
 * reported. The module is not served; see PLAN.md.
 */
package io.agora.rtc.ss;

import android.content.Context;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class ScreenSharingClient {
    private static ScreenSharingClient instance;

    public static synchronized ScreenSharingClient getInstance() {
        if (instance == null) {
            instance = new ScreenSharingClient();
        }
        return instance;
    }

    public void setListener(IStateListener listener) {
    }

    public void start(Context context, String appId, String token, String channelName, int uid,
                      VideoEncoderConfiguration config) {
    }

    public void stop(Context context) {
    }

    public void renewToken(String token) {
    }

    public interface IStateListener {
        void onError(int error);

        void onTokenWillExpire();
    }
}
