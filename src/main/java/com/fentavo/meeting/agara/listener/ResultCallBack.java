/*
 * Generic result callback that delivers typed data on success or an ErrorInfo on failure.
 */
package com.fentavo.meeting.agara.listener;

import com.fentavo.meeting.agara.bean.ErrorInfo;

public interface ResultCallBack<T> {
    void onSuccess(T data);

    void onFailure(ErrorInfo errorInfo);
}
