/*
 * Keeps one WebSocket client to the configured host and runs its lifecycle. resetLocalSocket
 * closes any old client, builds a new one whose URL carries the app key, user id and token given
 * to init, and starts a connect that does not wait for the result. Results come back through two
 * listeners on the client. A one-shot state callback set in tryConnectToHost reports login success
 * or failure and fires connectionDoneObserver. The WebClientHandler raises the web-socket open
 * event, handles disconnects and passes binary frames to LocalDataReceiver. A successful connect
 * stops the auto-relogin daemon and starts the keep-alive daemon, and a disconnect does the
 * reverse.
 */
package com.fentavo.meeting.im.core;

import android.util.Log;

import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.conf.ConfigEntity;
import com.fentavo.meeting.im.event.SocketConnectStateCallBack;
import com.fentavo.meeting.im.event.SocketMessageReceiver;
import com.fentavo.meeting.im.utils.MBObserver;
import com.fentavo.meeting.im.utils.MBThreadPoolExecutor;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 本地Socket的生命周期管理类。 <br>
 * <p>
 * 提示： 实际上无论跟谁通迅，这个类所提供的服务都是一样的，目的就是管理相关Sockect的生命周期以及必须的服务包括心跳保活等。
 *
 */
public class LocalSocketProvider {
    private final static String TAG = LocalSocketProvider.class.getSimpleName();

    public static int TCP_FRAME_FIXED_HEADER_LENGTH = 4;
    public static int TCP_FRAME_MAX_BODY_LENGTH = 6 * 1024;

    /**
     * 单例
     */
    private static LocalSocketProvider instance = null;


    private String appKey;
    private String lvbUserId;
    private String loginToken;

    private WebSocketClientImpl webSocketClient = null;

    public boolean isWebsocketConnect = false;

    /**
     * One-shot listener for the next connect outcome: it is told true or false and then cleared,
     * so an observer is notified at most once and must be set again before a later attempt.
     */
    private MBObserver connectionDoneObserver;

    private LocalSocketProvider() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static LocalSocketProvider getInstance() {
        if (instance == null)
            instance = new LocalSocketProvider();
        return instance;
    }

    /**
     * Resets isWebsocketConnect so that the next successful open notifies the web-socket event
     * again. A lost connection clears it as well (fireDisconnectedToServer).
     */
    public void init(String appKey, String lvbUserId, String loginToken) {

        this.appKey = appKey;
        this.lvbUserId = lvbUserId;
        this.loginToken = loginToken;
        this.isWebsocketConnect = false;

    }

    /**
     * 根据登录参数创建webSocketClient，并设置消息回调对象。
     */
    private void initLocalBootstrap() {
        try {

            // The three login values from init are appended as query parameters; if init was never
            // called, Java string concatenation writes each as the text null.
            String url = ConfigEntity.webSocketHost + "?app_key=" + appKey + "&user_id=" + lvbUserId + "&token=" + loginToken + "&system=Android";
            webSocketClient = new WebSocketClientImpl(URI.create(url));
            // The handler is created after the client is assigned because its owner field captures
            // webSocketClient at construction; swapping these lines would tie the handler to the
            // previous value.
            webSocketClient.setSocketMessageReceiver(new LocalSocketProvider.WebClientHandler());
        } catch (Exception e) {
            // On failure webSocketClient is not reassigned, so after closeLocalSocket in
            // resetLocalSocket it stays null.
            Log.w(TAG, "webSocketClient初始化时出错，原因是：" + e.getMessage(), e);
        }
    }

    public void setConnectionDoneObserver(MBObserver connectionDoneObserver) {
        this.connectionDoneObserver = connectionDoneObserver;
    }

    /**
     * 重置本地与服务端的Socket连接。
     * <p>
     * 注意：本方法会关闭旧的webSocketClient，重新创建并发起连接。
     *
     * @return 新的webSocketClient，出错时返回null
     * @see #closeLocalSocket()
     * @see #getLocalSocket()
     * @see #initLocalBootstrap()
     */
    public WebSocketClient resetLocalSocket() {
        // The boolean from tryConnectToHost is not checked: a built client is returned even if
        // connect failed to start, and if initLocalBootstrap failed, tryConnectToHost hits the
        // null client inside its own try and null is returned here.
        try {
            // *.关闭底层所有通信相关组件
            closeLocalSocket();

            // *.初化底层通信所需的必要组件
            initLocalBootstrap();

            // *. 【重新】建立与服务端的连接
            tryConnectToHost();

            return webSocketClient;
        } catch (Exception e) {
            Log.w(TAG, "【IMCORE-TCP】重置localSocket时出错，原因是：" + e.getMessage(), e);
            // * 重新初始化SOCKET失败，需要释放资源
            closeLocalSocket();
        }
        return null;
    }

    /**
     * 设置连接状态回调并发起与服务器的连接。连接结果通过回调通知onServerResponseLogined和connectionDoneObserver。
     *
     * @return true表示已发起连接，发起过程出错时返回false
     */
    private boolean tryConnectToHost() {
        if (RTMCoreSDK.DEBUG) {
            Log.d(TAG, "【IMCORE-TCP】tryConnectToHost并获取connection开始了...");
        }
        try {
            // WebSocketClientImpl runs this callback before the message receiver's onOpen, so the
            // SDK is marked connected before the web-socket open event fires.
            webSocketClient.setOnSocketStateChangedListener(new SocketConnectStateCallBack() {
                @Override
                public void onOpen(
                        ServerHandshake handshakedata) {
                    onServerResponseLogined(true);
                    if (connectionDoneObserver != null) {
                        connectionDoneObserver.update(true, null);
                        connectionDoneObserver = null;
                    }
                }

                @Override
                public void onError(Exception ex) {
                    onServerResponseLogined(false);
                    if (connectionDoneObserver != null) {
                        connectionDoneObserver.update(false, null);
                        connectionDoneObserver = null;
                    }
                }
            });
            // In Java-WebSocket, connect() starts the handshake on its own thread and returns at
            // once, so true means only that the attempt began; the outcome arrives through the
            // callbacks above.
            webSocketClient.connect();

            if (RTMCoreSDK.DEBUG) {
                Log.d(TAG, "【IMCORE-TCP】tryConnectToHost并获取connectio已完成。 .... continue ...");
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, String.format("【IMCORE-TCP】连接Server(IP[%s])失败",
                    ConfigEntity.webSocketHost), e);
        }
        return false;
    }

    /**
     * 检查本地socket通道是否已打开。
     *
     * @return true表示ok，否则false
     */
    public boolean isLocalSocketReady() {
        // False before the first reset, after closeLocalSocket, and while a connect is still in
        // progress.
        return webSocketClient != null && webSocketClient.isOpen();
    }

    /**
     * 取得可用的localSocket。 <br>
     * 未就绪时会重置并重新连接。
     *
     * @return
     */
    public WebSocketClient getLocalSocket() {
        // When the client is not ready this does a full reset, so the returned client may still be
        // connecting or may be null.
        if (isLocalSocketReady())
            return webSocketClient;
        else
            return resetLocalSocket();
    }

    /**
     * 关闭本地Socket（不输出日志）。
     */
    public void closeLocalSocket() {
        // Silent by default, since resetLocalSocket and both the login-failure and disconnect
        // paths call it on each cycle.
        closeLocalSocket(true);
    }

    /**
     * 关闭本地Socket并释放webSocketClient。
     *
     * @param silent true表示不输出调试日志，否则输出。
     */
    public void closeLocalSocket(boolean silent) {
        if (RTMCoreSDK.DEBUG && !silent)
            Log.d(TAG, "【IMCORE-TCP】正在closeLocalSocket()...");

        if (webSocketClient != null) {
            // The field is nulled after close inside the try, so if close throws, the field still
            // holds the old client.
            try {
                // *. 关闭本地通信网络组件
                webSocketClient.close();

                // *. 关闭localSocket
                webSocketClient = null;

            } catch (Exception e) {
                Log.w(TAG, "【IMCORE-TCP】在closeLocalSocket方法中试图释放webSocketClient资源时：", e);
            }
        } else {
            if (!silent)
                Log.d(TAG, "【IMCORE-TCP】Socket处于未初化状态（可能是您还未登陆），无需关闭。");
        }
    }

    /**
     * 本方法在{@link #tryConnectToHost()}设置的连接状态回调中，连接成功或出错时执行。
     */
    protected void onServerResponseLogined(boolean isSuccess) {
        // On failure the client is closed and the SDK is marked disconnected; in both cases the
        // chat event receives 0 for success or 1 for failure.
        Log.d(TAG, "onServerResponseLogined  isSuccess = " + isSuccess);
        // * 【TCP】登陆成功~
        if (isSuccess) {
            fireConnectedToServer();
        }
        // * 【TCP】登陆验证失败T_T...
        else {
            Log.d(TAG, "【IMCORE-TCP】登陆验证失败，错误码=");
            getInstance().closeLocalSocket();
            // ** 标记登陆状态为失败
            RTMCoreSDK.getInstance().setConnectedToServer(false);
        }
        if (RTMCoreSDK.getInstance().getChatBaseEvent() != null) {
            RTMCoreSDK.getInstance().getChatBaseEvent().onLoginResponse(isSuccess ? 0 : 1);
        }
    }

    /**
     * 本方法被{@link #onServerResponseLogined(boolean)}
     * 在连接成功之后调用，完成连上之后的初始化工作。
     */
    protected void fireConnectedToServer() {
        // ** 标本地socket初化标志
        RTMCoreSDK.getInstance().setLoginHasInit(true);
        // ** 如果重登陆线程在运行，则通知它可以停止了
        AutoReLoginDaemon.getInstance().stop();
        // ** 启动本地到服务器的心跳线程
        KeepAliveDaemon.getInstance().start(false);
        // ** 标记自已已连上服务器了
        RTMCoreSDK.getInstance().setConnectedToServer(true);
    }

    /**
     * Called from WebClientHandler.onClose, it reverses fireConnectedToServer: it marks the SDK
     * disconnected, drops the client, reports link close with code -1 and starts the auto-relogin
     * daemon.
     */
    protected void fireDisconnectedToServer() {
        RTMCoreSDK.getInstance().setConnectedToServer(false);
        // The next open is a new session: its open event is told again, so the rooms are rejoined.
        isWebsocketConnect = false;
        // ** 关闭本地socket
        getInstance().closeLocalSocket();
        if (RTMCoreSDK.getInstance().getChatBaseEvent() != null) {
            RTMCoreSDK.getInstance().getChatBaseEvent().onLinkClose(-1);
        }
        // ** 打开重登录守护线程（尝试自动再登陆）
        AutoReLoginDaemon.getInstance().start(false);
    }

    /**
     * 本地socket断开 、 连接 、收到消息或异常的回调对象。 <br>
     * <br>
     * <p>
     *
     * @see {@link #initLocalBootstrap()}
     */
    private class WebClientHandler implements SocketMessageReceiver {

        /**
         * This shadows the outer TAG, so the handler's log lines are tagged WebSocketClient.
         */
        private final String TAG = WebSocketClient.class.getSimpleName();

        /**
         * The client this handler was created for; it is assigned just before the handler.
         */
        private final WebSocketClient owner = webSocketClient;

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            if (RTMCoreSDK.DEBUG) {
                Log.d(TAG, "【IMCORE-netty-channelActive】连接已成功建立！(isLocalSocketReady=" + isLocalSocketReady() + ")");
            }

            // ** 触发本地Socket完成的事件通知（只在首次连接成功时回调一次）
            if (!isWebsocketConnect && isLocalSocketReady()) {
                // The flag is set before notifying, so later opens are skipped until init or
                // fireDisconnectedToServer clears it.
                isWebsocketConnect = true;

                if (RTMCoreSDK.getInstance().getWebSocketEvent() != null) {
                    RTMCoreSDK.getInstance().getWebSocketEvent().onOpen();
                }
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.d(TAG, "onClose  code = " + code + "   reason =  " + reason + "  remote =  " + remote);
            if (RTMCoreSDK.DEBUG) {
                Log.d(TAG, "【IMCORE-netty-channelInactive】连接已断开。。。。(isLocalSocketReady=" + isLocalSocketReady()
                        + ", ClientCoreSDK.connectedToServer=" + RTMCoreSDK.getInstance().isConnectedToServer() + ")");
            }
            // A close event from an older client must not tear down the client that replaced it.
            if (webSocketClient != null && webSocketClient != owner)
                return;
            // This is read before fireDisconnectedToServer sets the flag false; reading it
            // afterwards would always give false and the early lost-connection notice would never
            // fire.
            boolean wasConnected = RTMCoreSDK.getInstance().isConnectedToServer();
            // * 【TCP】断开连接事件
            fireDisconnectedToServer();

            // ** 触发必要的通知：
            // * 此处需要，是为了在网络断开时能立即（而不是等到心跳线程检测到）触发此事件
            if (wasConnected) {
                if (RTMCoreSDK.DEBUG) {
                    Log.d(TAG, "【IMCORE-netty-channelInactive】连接已断开，立即提前进入框架的“通信通道”断开处理逻辑(而不是等心跳线程探测到，那就已经比较迟了)......");
                }

                // The keep-alive daemon is told on the main thread through the executor rather
                // than on the socket callback's thread.
                MBThreadPoolExecutor.runOnMainThread(() -> {
                    KeepAliveDaemon.getInstance().notifyConnectionLost();
                });

            }
        }

        @Override
        public void onMessage(ByteBuffer message) {
            // The buffer's whole backing array is handed over, and LocalDataReceiver parses the
            // protocol from it.
            LocalDataReceiver.getInstance().handleProtocal(message.array());
        }

    @Override
    public void onError(Exception ex) {
        // This only logs: connect-failure handling runs in the state callback, which
        // WebSocketClientImpl calls before this method.
        if (RTMCoreSDK.DEBUG) {
            Log.w(TAG, "【IMCORE-netty-exceptionCaught】异常被触发了，原因是：" + ex.getMessage());
        }
    }
}

}
