/*
 * Holds process-wide state for the messaging connection: a lazily created singleton stores the
 * application context, login identity and token, connection flags and three event listeners. init
 * stores the application context and registers a network-change receiver, and it creates the
 * reconnect, keep-alive and local data receiver singletons. release later uses that stored context
 * to unregister the receiver. connect stores the token, then hands the credentials to the local
 * socket provider and resets its socket. release closes that socket, stops both daemons and clears
 * the init, login and connection flags, so init can run again.
 */
package com.fentavo.meeting.im;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.fentavo.meeting.im.core.AutoReLoginDaemon;
import com.fentavo.meeting.im.core.KeepAliveDaemon;
import com.fentavo.meeting.im.core.LocalDataReceiver;
import com.fentavo.meeting.im.core.LocalSocketProvider;
import com.fentavo.meeting.im.event.ChatBaseEvent;
import com.fentavo.meeting.im.event.MessageEvent;
import com.fentavo.meeting.im.event.WebSocketEvent;

public class RTMCoreSDK {

    /**
     * Log tag, the simple class name, used by the message in release.
     */
    private static final String TAG = RTMCoreSDK.class.getSimpleName();

    /**
     * debug开关
     */
    public static boolean DEBUG = true;

    /**
     * 是否自动重连。true，是；false，关闭
     */
    public static boolean autoReLogin = true;

    /**
     * Shared instance; release leaves it in place, so later calls get the same object back.
     */
    private static RTMCoreSDK instance = null;

    /**
     * 是否初始化
     */
    private boolean _init = false;

    /**
     * 是否已连接服务器。true，已连接；false，未连接
     */
    private boolean connectedToServer = true;

    /**
     * loginHasInit 是否已做过登录操作
     */
    private boolean loginHasInit = false;

    /**
     * 当前用户id
     */
    private String currentUserId = null;

    /**
     * 当前登录设备名
     */
    private String currentLoginDevice = null;

    /**
     * 当前登录token
     */
    private String currentLoginToken = null;

    private ChatBaseEvent chatBaseEvent = null;

    private WebSocketEvent webSocketEvent = null;

    private MessageEvent messageEvent = null;

    /**
     * context 上下文
     */
    private Context context = null;

    /**
     * The same final instance is registered in init and unregistered in release, which needs that
     * identical object.
     */
    private final BroadcastReceiver networkConnectionStatusBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    };

    private RTMCoreSDK()
    {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RTMCoreSDK getInstance()
    {
        if (instance == null)
        {
            instance = new RTMCoreSDK();
        }
        return instance;
    }

    /**
     * A second call returns before any work, so the receiver is registered once per init/release
     * cycle. A null context throws IllegalArgumentException before any field changes.
     */
    public void init(Context _context) {
        if (_init) {
            return;
        }

        if (null == _context) {
            throw new IllegalArgumentException("context can't be null!");
        }

        // Keeps the application-wide context rather than, for example, an Activity's, so the
        // stored reference and the registered receiver are not tied to one screen.
        if (_context instanceof Application) {
            this.context = _context;
        } else {
            this.context = _context.getApplicationContext();
        }

        //注册android的网络连接状态广播接收器
        IntentFilter intentFilter = new IntentFilter();//建立并初始化IntentFilter
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);//添加接收网络变化的Action
        context.registerReceiver(networkConnectionStatusBroadcastReceiver, intentFilter);

        // Each getInstance call runs only to create that singleton; the returned objects are
        // discarded.
        AutoReLoginDaemon.getInstance();
        KeepAliveDaemon.getInstance();
        LocalDataReceiver.getInstance();

        // Set last, so if an earlier step throws, the flag stays false and init can be called
        // again.
        _init = true;
    }

    /**
     * The user id goes only to the socket provider; currentUserId is changed only through its
     * setter.
     */
    public void connect(String appKey, String lvbUserId, String loginToken)
    {
        setCurrentLoginToken(loginToken);
        LocalSocketProvider.getInstance().init(appKey, lvbUserId, loginToken);
        LocalSocketProvider.getInstance().resetLocalSocket();
    }

    /**
     * Closes the socket before stopping the daemons, then resets the flags that init, login and
     * connection state depend on.
     */
    public void release()
    {
        LocalSocketProvider.getInstance().closeLocalSocket();
        AutoReLoginDaemon.getInstance().stop();
        KeepAliveDaemon.getInstance().stop();
        // unregisterReceiver throws when the receiver is not registered, for example after a
        // second release. The catch only logs, so the flag resets below still run.
        try {
            context.unregisterReceiver(networkConnectionStatusBroadcastReceiver);
        } catch (Exception e) {
            Log.i(TAG, "还未注册android网络事件广播的监听器，本次取消注册已被正常忽略哦.");
        }
        // 进行成员变量重置
        _init = false;
        setLoginHasInit(false);
        setConnectedToServer(false);
    }

    public Context getContext() {
        return context;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getCurrentLoginDevice() {
        return currentLoginDevice;
    }

    public void setCurrentLoginDevice(String currentLoginDevice) {
        this.currentLoginDevice = currentLoginDevice;
    }

    public WebSocketEvent getWebSocketEvent() {
        return webSocketEvent;
    }

    public void setWebSocketEvent(WebSocketEvent webSocketEvent) {
        this.webSocketEvent = webSocketEvent;
    }

    public String getCurrentLoginToken() {
        return currentLoginToken;
    }

    public void setCurrentLoginToken(String currentLoginToken) {
        this.currentLoginToken = currentLoginToken;
    }

    public boolean isLoginHasInit() {
        return loginHasInit;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public RTMCoreSDK setLoginHasInit(boolean loginHasInit) {
        this.loginHasInit = loginHasInit;
        return this;
    }

    public boolean isConnectedToServer() {
        return connectedToServer;
    }

    public void setConnectedToServer(boolean connectedToServer) {
        this.connectedToServer = connectedToServer;
    }

    public boolean isInitialed() {
        return _init;
    }

    public void setChatBaseEvent(ChatBaseEvent chatBaseEvent) {
        this.chatBaseEvent = chatBaseEvent;
    }

    public ChatBaseEvent getChatBaseEvent() {
        return chatBaseEvent;
    }

    public MessageEvent getMessageEvent() {
        return messageEvent;
    }

    public void setMessageEvent(MessageEvent messageEvent) {
        this.messageEvent = messageEvent;
    }
}
