package com.fentavo.meeting.im.utils;

import android.os.Handler;
import android.os.Looper;

public class MBThreadPoolExecutor {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts the task to the main thread's queue; it runs later even when called from the main
     * thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
