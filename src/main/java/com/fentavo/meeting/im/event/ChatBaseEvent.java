/*
 * Callback contract for login responses and link closure, both reported as an int code.
 */
package com.fentavo.meeting.im.event;

public interface ChatBaseEvent {

    void onLoginResponse(int code);

    void onLinkClose(int code);

}
