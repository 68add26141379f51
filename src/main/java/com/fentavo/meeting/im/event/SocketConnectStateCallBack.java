/*
 * Reports a WebSocket connection opening, with its handshake, or failing with an exception.
 */
package com.fentavo.meeting.im.event;

import org.java_websocket.handshake.ServerHandshake;

public interface SocketConnectStateCallBack {
    void onOpen(ServerHandshake handshakedata);

    void onError(final Exception ex);
}
