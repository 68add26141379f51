// Stand-in for the Walle channel library's ChannelInfo (not served by any registry): the channel
// name written into the APK.
package com.meituan.android.walle;

public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
