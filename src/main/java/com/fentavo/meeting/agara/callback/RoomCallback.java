/*
 * Callback for a room operation: successed carries no data, and failed carries an error.
 */
package com.fentavo.meeting.agara.callback;

public interface RoomCallback {
    void successed();

    void failed(String error);
}
