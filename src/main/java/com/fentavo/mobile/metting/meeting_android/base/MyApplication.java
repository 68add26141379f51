package com.fentavo.mobile.metting.meeting_android.base;

import android.app.Application;

import com.fentavo.mobile.metting.meeting_android.net.MoreBaseUrlInterceptor;

/**
 * The application: holds the instance that app-wide helpers (preferences, toasts, strings) reach
 * through getInstance().
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The system properties meeting.baseUrl / meeting.webSocket point the app at another
        // server (the start command and tests set them); unset, the built-in addresses stay.
        Constants.BASE_URL = System.getProperty("meeting.baseUrl", Constants.BASE_URL);
        Constants.BASE_WEB_SOCKET = System.getProperty("meeting.webSocket", Constants.BASE_WEB_SOCKET);
        MoreBaseUrlInterceptor.partnerUrl = System.getProperty("meeting.partnerUrl");
    }
}
