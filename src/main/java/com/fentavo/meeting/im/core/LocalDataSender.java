/*
 * Builds outgoing packets with ProtocalFactory and writes them to the websocket held by
 * LocalSocketProvider. Each public send method follows the same path: build the bytes, then call
 * send. send first checks that RTMCoreSDK is initialised, then that the socket exists and is open,
 * and only then hands the bytes to TCPUtils.send. Results come back as int codes: 0 for success,
 * 203 when the SDK is not initialised, and 3 when the socket is missing or closed or the write
 * fails. Login instead reports through an MBObserver and starts a connection when none is ready.
 */
package com.fentavo.meeting.im.core;

import android.util.Log;

import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.proto.ProtocalFactory;
import com.fentavo.meeting.im.utils.MBObserver;
import com.fentavo.meeting.im.utils.TCPUtils;

import java.util.LinkedHashMap;

import org.java_websocket.client.WebSocketClient;

/**
 * 本类负责通过websocket向服务端发送各类数据。
 *
 */
public class LocalDataSender {

    private static final String TAG = LocalDataSender.class.getSimpleName();
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static LocalDataSender instance = null;

    public static LocalDataSender getInstance() {
        if (instance == null) {
            instance = new LocalDataSender();
        }
        return instance;
    }
    private LocalDataSender() {
    }

    //---------------------------------------------------------------------------------------------------- 发送登陆
    /**
     * 该方法请不要轻易调用哦。
     *
     * 会首先检查socket连接情况，连接就绪时直接通知登陆成功，否则先发起连接，结果在连接完成后的回调中通知。
     *
     * @param loginDoneObserver 不可为null
     */
    void sendLogin(MBObserver loginDoneObserver) {
        // An uninitialised SDK fails the login at once with false and an empty string, before any
        // socket work.
        if (checkBeforeSend()!=0){
            loginDoneObserver.update(false, "");
            return;
        }


        //当连接没有就绪的时候，先发起连接
        if (!LocalSocketProvider.getInstance().isLocalSocketReady()) {
            if (RTMCoreSDK.DEBUG)
                Log.d(TAG, "【IMCORE-TCP】发送登陆指令时，socket连接未就绪，首先开始尝试发起连接（登陆指令将在连接成功后的回调中自动发出）。。。。");

            //记录observer以便后续回调时使用
            LocalSocketProvider.getInstance().setConnectionDoneObserver(loginDoneObserver);
            // The observer is stored before the reset so the provider already holds it when the
            // connection attempt reports back. A null return means no socket could be created, so
            // failure is reported here directly.
            if (LocalSocketProvider.getInstance().resetLocalSocket() == null) {
                loginDoneObserver.update(false, "");
            }
        }
        //已就绪则直接通知成功
        else {
            // A ready socket counts as logged in; nothing is sent over it here.
            loginDoneObserver.update(true, "");
        }
    }

    //---------------------------------------------------------------------------------------------------- 发送登出
    public int sendLogout() {
        // Logout sends no packet; it releases the SDK and returns 0 whatever release does.
        RTMCoreSDK.getInstance().release();
        return 0;
    }

    //---------------------------------------------------------------------------------------------------- 发送心跳
    int sendKeepAlive() {
        byte[] b = ProtocalFactory.createKeepAlive();
        return send(b, b.length);
    }

    //---------------------------------------------------------------------------------------------------- 发送加入房间
    /**
     * 加入房间
     *
     * @param roomId 房间id
     * @return 0表示发送成功，否则为错误码
     */
    public int joinRoomInput(int roomId) {
        // The packet is built before send checks initialisation, so an uninitialised SDK still
        // builds the bytes and then gets 203.
        byte[] b = ProtocalFactory.createJoinRoomInput(roomId);
        return send(b, b.length);
    }

    //---------------------------------------------------------------------------------------------------- 发送离开房间
    /**
     * 离开房间
     *
     * @param roomId 房间id
     * @return 0表示发送成功，否则为错误码
     */
    public int leaveRoomInput(int roomId) {
        byte[] b = ProtocalFactory.createLeaveRoomInput(roomId);
        return send(b, b.length);
    }

    //---------------------------------------------------------------------------------------------------- 发送房间属性同步请求
    /**
     * 同步房间属性
     *
     * @param roomId 房间id
     * @return 0表示发送成功，否则为错误码
     */
    public int sendSyncRoomAttrInput(int roomId) {
        byte[] b = ProtocalFactory.createSyncRoomAttrInput(roomId);
        return send(b, b.length);
    }

    //---------------------------------------------------------------------------------------------------- 发送用户属性同步请求
    public int sendSyncUserAttrInput(int roomId, LinkedHashMap map) {
        byte[] b = ProtocalFactory.createSyncUserAttrInput(roomId, map);
        return send(b, b.length);
    }

    //---------------------------------------------------------------------------------------------------- 发送监控信息
    /**
     * 发送通话质量监控数据
     *
     * @param data 监控数据
     * @return 0表示发送成功，否则为错误码
     */
    public int sendMonitorData(String data) {
        byte[] b = ProtocalFactory.createMonitorData(data);
        return send(b, b.length);
    }

    //---------------------------------------------------------------------------------------------------- 发送命令消息
    /**
     * 发送命令消息
     *
     * @return 0表示发送成功，否则为错误码
     */
    public int sendControlMsg(String category, int recvType, int recvId, String MessageJson) {
        // The chat, whiteboard and control senders build identical packets through
        // createCustomData, so only the category argument tells them apart. LocalMessageParser
        // likewise routes incoming chat, whiteboard and control messages to a single callback.
        byte[] b = ProtocalFactory.createCustomData(category, recvType, recvId, MessageJson);
        return send(b, b.length);
    }
    //---------------------------------------------------------------------------------------------------- 发送白板
    /**
     * 发送白板
     *
     * @return 0表示发送成功，否则为错误码
     */
    public int sendWhiteBoardMsg(String category, int recvType, int recvId, String MessageJson) {
        byte[] b = ProtocalFactory.createCustomData(category, recvType, recvId, MessageJson);
        return send(b, b.length);
    }
    //---------------------------------------------------------------------------------------------------- 发送聊天
    /**
     * 发送聊天消息
     *
     * @return 0表示发送成功，否则为错误码
     */
    public int sendChatMsg(String category, int recvType, int recvId, String MessageJson) {
        byte[] b = ProtocalFactory.createCustomData(category, recvType, recvId, MessageJson);
        return send(b, b.length);
    }

    //---------------------------------------------------------------------------------------------------- 本类内部方法
    private int send(byte[] b, int dataLen) {
        // Example: with the SDK not initialised, this returns 203 without touching the socket.
        int code = checkBeforeSend();
        if (code != 0)
            return code;

        int rs = 0;

        WebSocketClient s = LocalSocketProvider.getInstance().getLocalSocket();

        // A missing client and a closed one both yield 3, as does a write that TCPUtils reports as
        // failed.
        if (s != null&& s.isOpen()) {


            if (TCPUtils.send(s, b, dataLen)) {

                rs = 0;
            } else
                rs = 3;
        } else {
            Log.d(TAG, "【IMCORE-TCP】scocket未连接，无法发送，本条将被忽略（dataLen=" + dataLen + "）!");
            rs = 3;
        }

        return rs;
    }

    /**
     * 发送数据前要先检查一下各个必要的条件是否具备，缺就不能继续进行发送操作。
     *
     * @return 条件具备返回0，否则返回错误码
     */
    private int checkBeforeSend() {
        //未初始化
        if (!RTMCoreSDK.getInstance().isInitialed()) {
            // This is the only condition checked here, so every other failure code comes from send
            // itself.
            return 203;
        }


        return 0;
    }
}
