/*
 * Generic result callback: onSuccess receives the typed value, onFailure a message string.
 */
package com.fentavo.meeting.manager.net;

public interface NetResultCallback<T> {

    void onSuccess(T t);

    void onFailure(String msg);

}
