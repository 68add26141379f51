package com.fentavo.meeting.im.utils;

import android.util.Log;

import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;

public class TCPUtils {

    private static final String TAG = TCPUtils.class.getSimpleName();

    /**
     * Sends the first dataLen bytes of data as one binary frame.
     *
     * @return true when the frame was handed to the socket, false when sending failed
     */
    public static boolean send(WebSocketClient client, byte[] data, int dataLen) {
        try {
            client.send(ByteBuffer.wrap(data, 0, dataLen));
            return true;
        } catch (Exception e) {
            Log.w(TAG, "【IMCORE-TCP】发送数据失败：" + e.getMessage(), e);
            return false;
        }
    }
}
