/*
 * Callback for SDK initialization: success yields a channel and a token, and failure yields an
 * error string.
 */
package com.fentavo.meeting.agara.callback;

public interface SdkInitResult {
    void initSuccess(String channel, String token);

    void initFailed(String error);
}
