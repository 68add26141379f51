/*
 * Callback for an authentication outcome: fail receives an error message, and success receives
 * nothing.
 */
package com.fentavo.meeting.agara.callback;

public interface AuthResult {
    void fail(String error);

    void success();
}
