/*
 * Plain stand-in for the RTC vendor's engine constants (io.agora.rtc, 3.x API): only the values
 * this app names. The vendor's engine is native-only and cannot run on the JVM; see the README's stubs/ list.
 */
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    /** The app passes 1 for a broadcaster and 2 for an audience member. */
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
