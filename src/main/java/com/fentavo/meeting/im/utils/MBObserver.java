package com.fentavo.meeting.im.utils;

/**
 * Told once of the outcome of an asynchronous step, such as a connect or a login.
 */
public interface MBObserver {
    void update(boolean success, Object extraObj);
}
