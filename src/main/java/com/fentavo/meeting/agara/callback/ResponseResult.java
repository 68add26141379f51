/*
 * Callback for a request, receiving the response string on success or a message on failure.
 */
package com.fentavo.meeting.agara.callback;

public interface ResponseResult {
    void onSuccess(String response);

    void onFailed(String message);
}
