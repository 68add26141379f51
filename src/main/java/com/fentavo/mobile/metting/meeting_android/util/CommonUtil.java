package com.fentavo.mobile.metting.meeting_android.util;

public class CommonUtil {

    /**
     * Groups the meeting number by three for display, e.g. "123456789" becomes "123 456 789".
     */
    public static String getFormatRoomId(String roomId) {
        return roomId.replaceAll("(.{3})", "$1 ").trim();
    }
}
