package com.fentavo.mobile.metting.meeting_android.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel.
     */
    public static int dipToPixels(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
