/*
 * Plain stand-in for the RTC vendor's cross-channel relay settings (io.agora.rtc.video, 3.x API),
 * no media: the app only passes it through. See the README's stubs/ list.
 */
package io.agora.rtc.video;

public class ChannelMediaRelayConfiguration {
}
