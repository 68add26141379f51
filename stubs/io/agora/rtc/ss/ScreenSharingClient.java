/*
 * Plain stand-in for the RTC vendor's screen-share module client (io.agora.rtc.ss), no media: the
 * members this app calls. Nothing is captured or sent, so no error or token expiry is ever
 * reported; what the share was started with is kept in public fields, null/0 while none runs.
 * The module is not served; see the README's stubs/ list.
 */
package io.agora.rtc.ss;

import android.content.Context;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class ScreenSharingClient {
    private static ScreenSharingClient instance;

    public String appId;
    public String token;
    public String channelName;
    public int uid;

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
        this.appId = appId;
        this.token = token;
        this.channelName = channelName;
        this.uid = uid;
    }

    public void stop(Context context) {
        appId = null;
        token = null;
        channelName = null;
        uid = 0;
    }

    public void renewToken(String token) {
    }

    public interface IStateListener {
        void onError(int error);

        void onTokenWillExpire();
    }
}
