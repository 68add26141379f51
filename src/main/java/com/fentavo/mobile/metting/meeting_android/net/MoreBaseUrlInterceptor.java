package com.fentavo.mobile.metting.meeting_android.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sends a request that carries a "urlName" header (a base URL such as
 * "https://www.sample-host.example") to that scheme, host and port instead of the Retrofit base
 * URL. The header itself is not sent.
 */
public class MoreBaseUrlInterceptor implements Interceptor {
    private static final String URL_NAME = "urlName";

    /** When set (MyApplication, from a setting), used in place of the header's base URL. */
    public static String partnerUrl;

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String urlName = original.header(URL_NAME);
        if (urlName == null) {
            return chain.proceed(original);
        }
        HttpUrl base = HttpUrl.get(partnerUrl != null ? partnerUrl : urlName);
        HttpUrl url = original.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(original.newBuilder().removeHeader(URL_NAME).url(url).build());
    }
}
