/*
 * Each getter reads the platform value at call time, with no caching.
 */
package com.fentavo.meeting.agara.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Phone and system facts for the monitoring report.
 */
public class DeviceUtil {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * ISO language code of the default locale, such as "en", without country.
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * User-visible release string, not the numeric SDK level.
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
