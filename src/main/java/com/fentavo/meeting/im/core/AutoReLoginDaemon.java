package com.fentavo.meeting.im.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.utils.MBObserver;

/**
 * 自动重登录守护：连接断开后按固定间隔重新连接服务端，直到连上（连上后由
 * LocalSocketProvider 调用 stop）。RTMCoreSDK.autoReLogin 为 false 时不启动。
 */
public class AutoReLoginDaemon {

    private static final String TAG = AutoReLoginDaemon.class.getSimpleName();

    /**
     * 重登录间隔（毫秒）
     */
    public static int AUTO_RE_LOGIN_INTERVAL = 3 * 1000;

    private static AutoReLoginDaemon instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile boolean running = false;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A released SDK has nothing to log in again.
            if (!RTMCoreSDK.getInstance().isInitialed()) {
                stop();
                return;
            }
            if (RTMCoreSDK.DEBUG) {
                Log.d(TAG, "【IMCORE-TCP】自动重登录中...");
            }
            LocalDataSender.getInstance().sendLogin(new MBObserver() {
                @Override
                public void update(boolean success, Object extraObj) {
                    // A failed attempt is retried after the interval, unless stop ran meanwhile.
                    if (!success && running) {
                        schedule(AUTO_RE_LOGIN_INTERVAL);
                    }
                }
            });
        }
    };

    private AutoReLoginDaemon() {
    }

    public static AutoReLoginDaemon getInstance() {
        if (instance == null) {
            instance = new AutoReLoginDaemon();
        }
        return instance;
    }

    /**
     * (Re)starts re-login; nothing starts while auto re-login is off.
     *
     * @param immediately true tries at once, false after one interval
     */
    public void start(boolean immediately) {
        if (!RTMCoreSDK.autoReLogin) {
            return;
        }
        running = true;
        schedule(immediately ? 0 : AUTO_RE_LOGIN_INTERVAL);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(runnable);
    }

    /**
     * Keeps at most one attempt pending.
     */
    private void schedule(long delay) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }
}
