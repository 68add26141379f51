/*
 * Base Retrofit callback that reduces each outcome to onSuccess or onError with an int code and a
 * Throwable. Unlike ImApi.Callback it does not parse the error body, and it passes any non-20000
 * business code to onError without a toast.
 */
package com.fentavo.meeting.im.net;

import com.fentavo.meeting.im.net.client.response.RtmResponse;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitResponseDispose<T extends RtmResponse> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // An HTTP error body is toasted as raw text and reported with code -1; if reading it
        // fails, that exception is reported instead, untoasted.
        if (response.errorBody() != null) {
            try {
                String errorBody = response.errorBody().string();
                Throwable throwable = new Throwable(errorBody);
                /*错误信息提示*/
                ToastUtil.showText(errorBody);
                /*应用层错误回调*/
                onError(-1, throwable);
            } catch (Exception e) {
                /*应用层错误回调*/
                onError(-1, e);
            }
        } else {
            T baseResponse = response.body();
            if (baseResponse != null) {
                if (20000 == baseResponse.getCode()) {/*code为20000时代表请求成功*/
                    onSuccess(baseResponse);
                } else {
                    /*应用层错误回调*/
                    onError(baseResponse.getCode(), new Throwable(baseResponse.getMessage()));
                }
            } else {
                /*错误信息提示*/
                ToastUtil.showText("response body is null");
                /*应用层错误回调*/
                onError(-1, new Throwable("response body is null"));
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ToastUtil.showText(t.getMessage());
        // Transport failures are toasted and reported with code -1, the same code as an HTTP
        // error.
        onError(-1, t);
    }

    /*请求成功回调，需要实现*/
    protected abstract void onSuccess(T baseResponse);

    /**
     * 请求失败回调，需要实现
     *
     * @param code
     * @param error
     */
    public abstract void onError(int code, Throwable error);
}
