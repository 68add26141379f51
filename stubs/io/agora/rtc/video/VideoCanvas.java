/*
 * Plain stand-in for the RTC vendor's video canvas (io.agora.rtc.video, 3.x API), no media: binds
 * a renderer view to a user. See the README's stubs/ list.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
