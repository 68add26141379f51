/*
 * Receives the whole life of a binary WebSocket connection: the open handshake, each ByteBuffer
 * message, close details and errors.
 */
package com.fentavo.meeting.im.event;

import java.nio.ByteBuffer;

import org.java_websocket.handshake.ServerHandshake;

public interface SocketMessageReceiver {

    void onOpen(ServerHandshake handShakeData);

    void onMessage(final ByteBuffer bytes);

    void onClose(int code, String reason, boolean remote);

    void onError(final Exception ex);
}
