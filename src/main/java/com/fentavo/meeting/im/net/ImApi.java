/*
 * Builds one shared OkHttpClient and hands out Retrofit proxies of Service on it, plus a base
 * callback that turns Retrofit results into success or error calls. The client is created lazily
 * in instance() with 15-second connect and read timeouts, retry disabled and two interceptors. The
 * first interceptor stamps every request with an Authorization header built from the static token
 * and a JSON content type, so token must be set before requests go out. Callback checks the HTTP
 * error body, then the business code, then a null body, in that order.
 */
package com.fentavo.meeting.im.net;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fentavo.meeting.im.conf.ConfigEntity;
import com.fentavo.meeting.im.net.client.response.RtmResponse;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImApi {

    private static ImApi instance;
    private OkHttpClient client;
    /**
     * Read by the interceptor on every request, so assigning a new value affects later calls
     * without rebuilding the client; while empty the header holds only the prefix.
     */
    public static String token = "";
    /**
     * http请求携带用户令牌标识
     */
    private final String TOKEN = "Authorization";
    private final String TOKEN_ = "token ";

    private ImApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(false);
        // Rebuilds each request with both headers, replacing any of the same name, and keeps the
        // original method and body.
        builder.addInterceptor((Interceptor.Chain chain) -> {
            Request originalRequest = chain.request();
            Request requestBuilder = originalRequest.newBuilder().header(TOKEN, TOKEN_ + token)
                    .header("Content-Type", "application/json")
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            return chain.proceed(requestBuilder);
        });
        // Added after the header interceptor, so it receives the request already carrying both
        // headers.
        builder.addInterceptor(new LoggingInterceptor());
        client = builder.build();
    }

    /**
     * Checks without locking first, then re-checks under the class lock so two threads arriving
     * together create only one instance.
     */
    public static ImApi instance() {
        if (checkSingleInstanceNull()) {
            synchronized (ImApi.class) {
                if (checkSingleInstanceNull()) {
                    instance = new ImApi();
                }
            }
        }
        return instance;
    }

    private static boolean checkSingleInstanceNull() {
        boolean result = false;
        try {
            result = instance == null;
        } catch (Exception e) {
            return true;
        }
        return result;
    }

    /**
     * Builds a new Retrofit on each call around the shared client, reading ConfigEntity.roomApiUrl
     * at that moment, so a changed URL applies to the next call.
     */
    public Service getService() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ConfigEntity.roomApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Service.class);
    }

    /**
     * Same as getService() but against the URL passed in; Retrofit rejects a null or malformed
     * base URL with an exception.
     */
    public Service getService(String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Service.class);
    }

    /**
     * Subclasses implement only onSuccess and onError; onResponse and onFailure choose which runs
     * and toast most failures first.
     */
    public abstract static class Callback<T extends RtmResponse> implements retrofit2.Callback<T> {

        /**
         * 成功回调
         *
         * @param data
         */
        public abstract void onSuccess(T data);

        /**
         * 失败回调
         *
         * @param errorInfo
         */
        public abstract void onError(ErrorBody errorInfo, Throwable e);

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull retrofit2.Response<T> response) {
            // A non-null error body means an HTTP error status; its text is parsed into ErrorBody
            // and the toast shows that message, or the raw body when the message is empty.
            if (response.errorBody() != null) {
                String errorBody = "";
                try {
                    errorBody = response.errorBody().string();
                    ErrorBody errorInfo = ErrorBody.fromJson(errorBody, ErrorBody.class);
                    Throwable throwable = new Throwable(errorBody);
                    /*错误信息提示*/
                    ToastUtil.showText(TextUtils.isEmpty(errorInfo.getMessage()) ?
                            throwable.getMessage() : errorInfo.getMessage());
                    /*应用层错误回调*/
                    onError(errorInfo, throwable);
                } catch (Exception e) {
                    // Reading or parsing failed, so the raw body text, possibly empty, is reported
                    // with code -1 and no toast.
                    Log.e("hyw", "requestError:" + errorBody);
                    onError(new ErrorBody(-1, errorBody), e);
                }
            } else {
                T baseResponse = response.body();
                if (baseResponse != null) {
                    if (20000 == baseResponse.getCode()) {
                        onSuccess(baseResponse);
                    } else if ("{\"detail\": \"Signature has expired.\"}".equals(baseResponse.getMessage())) {
                        /*处理用户令牌过期*/
                        ToastUtil.showText("用户验证已过期");
                        onError(new ErrorBody(baseResponse.getCode(), baseResponse.getMessage()), new Throwable(baseResponse.getMessage()));
                    } else {
                        // Codes 21007 and 21001 reach onError without a toast; any other failing
                        // code is shown to the user first.
                        if (21007 == baseResponse.getCode() || 21001 == baseResponse.getCode()) {
                            onError(new ErrorBody(baseResponse.getCode(), baseResponse.getMessage()), new Throwable(baseResponse.getMessage()));
                        } else {
                            /*错误信息提示*/
                            ToastUtil.showText(baseResponse.getMessage());
                            /*应用层错误回调*/
                            onError(new ErrorBody(baseResponse.getCode(), baseResponse.getMessage()), new Throwable(baseResponse.getMessage()));
                        }
                    }
                } else {
                    /*错误信息提示*/
                    ToastUtil.showText("response body is null");
                    /*应用层错误回调*/
                    onError(new ErrorBody(-1, "response body is null"), new Throwable("response body is null"));
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            // Transport failures such as timeouts are toasted and reported with code -1.
            ToastUtil.showText(t.getMessage());
            onError(new ErrorBody(-1, t.getMessage()), t);
        }
    }
}
