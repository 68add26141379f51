/*
 * Single callback signalling an open event, carrying no handshake or other data.
 */
package com.fentavo.meeting.im.event;

public interface WebSocketEvent {

    void onOpen();

}
