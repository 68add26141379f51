package com.fentavo.mobile.metting.meeting_android.utils;

public class AppUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private static long lastClickTime;

    /**
     * True when the click is allowed: at least a second has passed since the last allowed click.
     * A repeat tap within that second returns false.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
