/*
 * Adapts the Java-WebSocket client to two listeners. A connection-state callback is used once, for
 * the first open or error, and is then dropped, while a message receiver gets every open, binary
 * frame, error and close. On open and on error the state callback runs before the receiver.
 */
package com.fentavo.meeting.im.core;

import com.fentavo.meeting.im.event.SocketConnectStateCallBack;
import com.fentavo.meeting.im.event.SocketMessageReceiver;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClientImpl extends WebSocketClient {
    /**
     * This is nulled after its first open or error, so later opens or errors on this client reach
     * only the receiver.
     */
    private SocketConnectStateCallBack connectStateCallBack;
    private SocketMessageReceiver socketMessageReceiver;

    public WebSocketClientImpl(URI serverUri) {
        super(serverUri);
    }

    public void setOnSocketStateChangedListener(SocketConnectStateCallBack connectStateCallBack) {
        this.connectStateCallBack = connectStateCallBack;
    }

    public void setSocketMessageReceiver(SocketMessageReceiver socketMessageReceiver) {
        this.socketMessageReceiver = socketMessageReceiver;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (connectStateCallBack != null) {
            connectStateCallBack.onOpen(handshakedata);
            connectStateCallBack = null;
        }
        if (socketMessageReceiver != null) {
            socketMessageReceiver.onOpen(handshakedata);
        }
    }

    /**
     * Text frames are dropped; only binary frames reach the receiver.
     */
    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onMessage(ByteBuffer message) {
        if (socketMessageReceiver != null) {
            socketMessageReceiver.onMessage(message);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (connectStateCallBack != null) {
            connectStateCallBack.onError(ex);
            connectStateCallBack = null;
        }
        if (socketMessageReceiver != null) {
            socketMessageReceiver.onError(ex);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (socketMessageReceiver != null) {
            socketMessageReceiver.onClose(code, reason, remote);
        }
    }


}
