package com.fentavo.mobile.metting.meeting_android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentavo.stub.backend.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The back-end replacement on a free loopback port, and the app pointed at it. */
public final class TestBackend {

    private static Backend backend;
    public static String baseUrl;

    private TestBackend() {
    }

    /** Call from @BeforeClass, before the application starts and reads the setting. */
    public static synchronized void start() throws IOException {
        retrofitOnMainThread();
        if (backend == null) {
            backend = Backend.start(0);
            baseUrl = "http://127.0.0.1:" + backend.port() + "/";
        }
        System.setProperty("meeting.baseUrl", baseUrl);
        System.setProperty("meeting.webSocket", "ws://127.0.0.1:" + backend.im().getPort() + "/ws");
        System.setProperty("cos.endpoint", baseUrl + "cos");
        System.setProperty("meeting.partnerUrl", baseUrl);
    }

    /**
     * Retrofit hands replies to the main thread only on a device (it tells one by java.vm.name
     * "Dalvik"); the app's callbacks touch views, so Retrofit is started here as on a device.
     */
    private static void retrofitOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestBackend.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The running back end, for tests that look at or act on its state. */
    public static Backend backend() {
        return backend;
    }

    public static JsonObject post(String path, String json, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) request.header("Authorization", "token " + token);
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** Registers a user (password "abc12345") as the app does and returns its token. */
    public static String register(String mobile, String nickname) throws IOException {
        String number = "{\"country_code\":\"86\",\"mobile_number\":\"" + mobile + "\"";
        String code = post("api/user/sms_send/", number + "}", null).getAsJsonObject("data").get("message").getAsString();
        post("api/user/register/", number + ",\"sms_code\":\"" + code + "\",\"nickname\":\"" + nickname
                + "\",\"password\":\"abc12345\"}", null);
        return post("api/user/login/", "{\"username\":\"86-" + mobile + "\",\"password\":\"abc12345\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
