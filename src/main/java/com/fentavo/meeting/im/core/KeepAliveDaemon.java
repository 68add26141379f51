/*
 * Runs a heartbeat on the main thread's Handler. The runnable sends one keep-alive, posts itself
 * again after the interval while sendKeepAlive returns 0, and on any other code hands over to
 * AutoReLoginDaemon. start clears any pending beat before posting, so one chain runs at a time;
 * stop only removes pending posts.
 */
package com.fentavo.meeting.im.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fentavo.meeting.im.RTMCoreSDK;

/**
 * 心跳守护：连接成功后按固定间隔向服务端发送心跳包，发送失败即视为连接已断开。
 */
public class KeepAliveDaemon {

    private static final String TAG = KeepAliveDaemon.class.getSimpleName();

    /**
     * 心跳间隔（毫秒）
     */
    public static int KEEP_ALIVE_INTERVAL = 15 * 1000;

    private static KeepAliveDaemon instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int code = LocalDataSender.getInstance().sendKeepAlive();
            if (RTMCoreSDK.DEBUG) {
                Log.d(TAG, "【IMCORE-TCP】心跳包已发出，code=" + code);
            }
            // Any non-zero code ends the chain here; no further beat is posted until start runs
            // again.
            if (code == 0) {
                handler.postDelayed(this, KEEP_ALIVE_INTERVAL);
            } else {
                notifyConnectionLost();
            }
        }
    };

    private KeepAliveDaemon() {
    }

    public static KeepAliveDaemon getInstance() {
        if (instance == null) {
            instance = new KeepAliveDaemon();
        }
        return instance;
    }

    /**
     * (Re)starts the heartbeat.
     *
     * @param immediately true sends the first heartbeat at once, false after one interval
     */
    public void start(boolean immediately) {
        // Clearing first keeps a second start from running two chains at once.
        stop();
        handler.postDelayed(runnable, immediately ? 0 : KEEP_ALIVE_INTERVAL);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }

    /**
     * 连接已断开：停止心跳，并立即交由重登录守护重新连接。
     */
    public void notifyConnectionLost() {
        stop();
        // true asks for the first reconnect attempt without waiting an interval; start does
        // nothing while auto re-login is off.
        AutoReLoginDaemon.getInstance().start(true);
    }
}
