/*
 * Callback receiving either a typed success result or a failure throwable.
 */
package com.fentavo.meeting.agara.net;

public interface NetCallback<T> {
    void onSuccess(T obj);
    void onFailure(Throwable t);
}
