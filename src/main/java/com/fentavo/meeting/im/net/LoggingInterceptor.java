/*
 * Adds two debug log lines around every call in the OkHttp chain, one before sending and one after
 * the reply, timing the wall clock around proceed.
 */
package com.fentavo.meeting.im.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, body) and its reply (code, time, body).
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            // Copies the body into a separate buffer so it can be printed as UTF-8; a request
            // without a body logs an empty string.
            request.body().writeTo(buffer);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url() + " " + buffer.readUtf8());
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start)
                + "ms) " + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
