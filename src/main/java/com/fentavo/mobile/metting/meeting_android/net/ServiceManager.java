/*
 * Builds one shared OkHttpClient and hands out Retrofit service proxies over it. It also supplies
 * two abstract Retrofit callbacks that turn each response into an onSuccess or onError call.
 * instance() lazily creates the single ServiceManager, whose constructor installs the header,
 * base-URL and logging interceptors. Every getService call then builds a fresh Retrofit around
 * that same client. Callback decides success from a numeric code in BaseResponse and maps known
 * error codes to localized toasts, while DXZCallback decides from a success flag in DXZbean. Both
 * show a toast on many failure paths before passing an ErrorBody and a Throwable to onError.
 */
package com.fentavo.mobile.metting.meeting_android.net;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.meeting.im.net.LoggingInterceptor;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.base.DXZbean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceManager {
  /**
   * Volatile, so the unsynchronized read in instance() never sees a partly constructed object
   * published by another thread.
   */
  private static volatile ServiceManager instance;

  private OkHttpClient client;

  /**
   * Header name and value prefix used by the token interceptor: a stored token abc is sent as
   * Authorization: token abc.
   */
  private final String TOKEN = "Authorization";
  private final String JWT_ = "token ";

  /**
   * Header name carrying the platform and app version; a version name 2.1 gives OS: Android_2.1.
   */
  private final String OS = "OS";

  /**
   * Runs once, from instance(); the client built here, with its connection pool, is shared by
   * every service returned later.
   */
  private ServiceManager() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(15, TimeUnit.SECONDS);
    builder.readTimeout(15, TimeUnit.SECONDS);
    // With retries off, a failed connection is not tried again on another route and reaches the
    // callbacks' onFailure.
    builder.retryOnConnectionFailure(false);
    //token 拦截器
    Interceptor tokenInterceptor = chain -> {
      // Reads the token and version name on every request, so a token saved after the client was
      // built is still sent. header() replaces any same-named header already on the request, and
      // the method and body are copied unchanged.
      Request original = chain.request();
      Request request = original.newBuilder()
        .header(TOKEN, JWT_ + SharePreferenceUtil.getTokenValue())
        .header(OS, "Android" + "_" + SharePreferenceUtil.getVersionName())
        .method(original.method(), original.body())
        .build();

      return chain.proceed(request);
    };
    // OkHttp runs application interceptors in the order they were added, so the token and OS
    // headers are already on the request when the later interceptors, including logging, see it.
    builder.addInterceptor(tokenInterceptor);
    //日志拦截器
    builder.addInterceptor(new MoreBaseUrlInterceptor());
    LoggingInterceptor httpLoggingInterceptor = new LoggingInterceptor();
    builder.addInterceptor(httpLoggingInterceptor);
    client = builder.build();
  }

  /**
   * Double-checked locking: the first check keeps later calls lock-free. The second check, inside
   * the lock, stops two threads that both saw null from each creating an instance.
   */
  public static ServiceManager instance() {
    //双重检查锁单例模式
    if (checkSingleInstanceNull()) {
      synchronized (ServiceManager.class) {
        if (checkSingleInstanceNull()) {
          instance = new ServiceManager();
        }
      }
    }
    return instance;
  }

  /**
   * Returns true when no instance exists yet; a plain null comparison cannot throw, and the catch
   * branch keeps the default of true.
   */
  private static boolean checkSingleInstanceNull() {
    boolean coin = true;
    try {
      coin = (instance != null) ? false : true;
    } catch (Exception e) {
      coin = true;
    }
    return coin;
  }

  /**
   * Builds a new Retrofit on each call against Constants.BASE_URL; only the client and its
   * interceptors are shared between the returned services.
   */
  public Service getService() {
    Retrofit retrofit = new Retrofit.Builder()
      .client(client)
      .baseUrl(Constants.BASE_URL)
      .addConverterFactory(GsonConverterFactory.create())
      .build();
    return retrofit.create(Service.class);
  }

  /**
   * Same as getService() but against a caller-given base URL; Retrofit rejects a base URL whose
   * path does not end in a slash, so a base ending in /api must be passed as /api/.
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
   * 回调
   */
  public static abstract class Callback<T extends BaseResponse> implements retrofit2.Callback<T> {
    /**
     * Splits a Retrofit response into three outcomes: an HTTP error (errorBody present), a missing
     * body, or a parsed body whose code selects onSuccess or one of the error branches.
     */
    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull retrofit2.Response<T> response) {
      if (response.errorBody() != null) {
        String requestError = "";
        try {
          // The error body stream can be read only once, so its text is kept in requestError for
          // the toast, the Throwable and the catch branch. The toast prefers the parsed message
          // and falls back to the raw text.
          requestError = response.errorBody().string();
          ErrorBody errorBody = ErrorBody.fromJson(requestError, ErrorBody.class);
          Throwable throwable = new Throwable(requestError);
          ToastUtil.showText(TextUtils.isEmpty(errorBody.getMessage()) ? throwable.getMessage() : errorBody.getMessage());
          onError(errorBody, throwable);
        } catch (Exception e) {
          // Any exception in the try lands here, whether from reading, from parsing or from
          // onError itself. requestError is still empty if reading failed, and this path shows no
          // toast.
          Log.e("hyw", "requestError:" + requestError);
          onError(new ErrorBody(-1, requestError), e);
        }
      } else {
        final T body = response.body();
        // A 2xx reply with no body, such as a 204, is reported with code -1.
        if (body == null) {
          ToastUtil.showText("response body is null");
          onError(new ErrorBody(-1, "response body is null"), new Throwable("response body is null"));
        } else {
          // Only SUCCESS_CODE reaches onSuccess. The next check compares the whole message against
          // a fixed expired-signature JSON text before any other code is tested, so that message
          // shows the expired-authentication toast whatever its code.
          if (Constants.errCode.SUCCESS_CODE == body.getCode()) {
            onSuccess(body);
          } else if ("{\"detail\": \"Signature has expired.\"}".equals(body.getMessage())) {
            errCodeShow(body, R.string.user_authentication_has_expired);
          } else if (Constants.errCode.INVALID_PW_CODE == body.getCode()) {
            errCodeShow(body, R.string.invalid_pw);
          } else if (Constants.errCode.ALREADY_SEND_CODE == body.getCode()) {
            errCodeShow(body, R.string.already_send);
          } else if (Constants.errCode.USER_EXISTS_CODE == body.getCode()) {
            errCodeShow(body, R.string.user_exists);
          } else if (Constants.errCode.NOT_MATCH_CODE == body.getCode()) {
            errCodeShow(body, R.string.sms_error);
          } else if (Constants.errCode.SMS_EXPIRED_CODE == body.getCode()) {
            errCodeShow(body, R.string.sms_expired);
          } else if (Constants.errCode.INVALID_INPUT == body.getCode()) {
            // Invalid input passes the server code and message to onError without a toast from
            // here.
            onError(new ErrorBody(body.getCode(), body.getMessage()), new Throwable(body.getMessage()));
          } else if (Constants.errCode.AUTHENTICATION_FAILED == body.getCode()) {
            errCodeShow(body, R.string.authentication_failed);
          } else if (Constants.errCode.USER_NOT_FOUND == body.getCode()) {
            errCodeShow(body, R.string.user_not_found);
          } else if (Constants.errCode.INTERNAL_ERROR == body.getCode()) {
            errCodeShow(body, R.string.internal_error);
          } else if (Constants.errCode.NOT_REGISTER_CODE == body.getCode()) {
            errCodeShow(body, R.string.meeting_not_found);
          } else if (Constants.errCode.INTERNAL_ERROR2 == body.getCode()) {
            errCodeShow(body, R.string.internal_error2);
          } else if (Constants.errCode.FAILED_TO_CHANGE_PASSWORD == body.getCode()) {
            errCodeShow(body, R.string.filed_to_change_password);
          } else if (Constants.errCode.MEETING_HAS_EXPIRED == body.getCode()) {
            errCodeShow(body, R.string.the_meeting_has_expired);
          } else if (Constants.errCode.MEETING_DOSE_NOT_START == body.getCode()) {
            errCodeShow(body, R.string.meeting_dose_not_start);
          } else if (Constants.errCode.USERNAME_OR_PASSWORD_ERR == body.getCode()) {
            errCodeShow(body, R.string.username_or_password_err);
          } else if (Constants.errCode.NOT_HAVE_PERMISSION == body.getCode()) {
            errCodeShow(body, R.string.not_have_permission);
          } else if (Constants.errCode.ROOM_HAS_ALREADY == body.getCode()) {
            errCodeShow(body, R.string.room_has_already);
          } else if (Constants.errCode.INVALID_POLL_ID == body.getCode()) {
            errCodeShow(body, R.string.invalid_poll_id);
          } else if (Constants.errCode.POLL_IS_NOT_START == body.getCode()) {
            errCodeShow(body, R.string.poll_is_not_start);
          } else if (Constants.errCode.NO_PERMISSION == body.getCode()) {
            errCodeShow(body, R.string.no_permission_to_do);
          } else if (Constants.errCode.POLL_HAS_STATRED == body.getCode()) {
            errCodeShow(body, R.string.poll_has_started);
          } else if (Constants.errCode.POLL_HAS_STOP == body.getCode()) {
            errCodeShow(body, R.string.poll_has_stop);
          } else if (Constants.errCode.POLL_IN_THE_SAME_TIME == body.getCode()) {

            errCodeShow(body, R.string.poll_in_the_same);
          } else if (Constants.errCode.DXZ_NOT_DATA == body.getCode()) {
            onError(new ErrorBody(body.getCode(), body.getMessage()), new Throwable(body.getMessage()));
          } else if (Constants.errCode.START_A_POLL == body.getCode()) {
            errCodeShow(body, R.string.start_a_poll);
          } else if (Constants.errCode.ROOM_IS_NOT_NEW == body.getCode()) {
            errCodeShow(body, R.string.room_is_not_new);
          } else if (Constants.errCode.FAIL_STOP_RECORD == body.getCode()) {
            errCodeShow(body, R.string.stop_error);
          } else if (Constants.errCode.RECORD_ALREADY_START == body.getCode()) {
            errCodeShow(body, R.string.record_already_start);
          } else if (Constants.errCode.NO_ONGONG_RECORD == body.getCode()) {
            errCodeShow(body, R.string.fail_stop_record);
          } else if (Constants.errCode.ERR_ALREADY_START == body.getCode()) {
            errCodeShow(body, R.string.err_already_start);
          } else {
            // Codes not listed above also reach onError untoasted, with the server code and
            // message.
            onError(new ErrorBody(body.getCode(), body.getMessage()), new Throwable(body.getMessage()));
          }
        }
      }
    }

    /**
     * Retrofit calls this for transport failures and for responses it could not convert. The
     * exception message is toasted and then wrapped with code -1.
     */
    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
      ToastUtil.showText(t.getMessage());
      onError(new ErrorBody(-1, t.getMessage()), t);
    }

    /**
     * Toasts the localized resource text instead of the server message, but onError still receives
     * the server code and message.
     */
    public void errCodeShow(T body, int stringsId) {
      ToastUtil.showText(stringsId);
      onError(new ErrorBody(body.getCode(), body.getMessage()), new Throwable(body.getMessage()));
    }

    public abstract void onSuccess(T t);

    /**
     * Receives every non-success outcome. The ErrorBody code is the server code for business
     * errors, and -1 for missing bodies, transport failures and error bodies that fail to read or
     * parse.
     */
    public abstract void onError(ErrorBody body, Throwable throwable);
  }

  /**
   * 回调
   */
  public static abstract class DXZCallback<T extends DXZbean> implements retrofit2.Callback<T> {
    /**
     * Shares Callback's handling of HTTP errors, empty bodies and failures, but success comes from
     * the body's own success flag rather than a code.
     */
    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull retrofit2.Response<T> response) {
      if (response.errorBody() != null) {
        String requestError = "";
        try {
          requestError = response.errorBody().string();
          ErrorBody errorBody = ErrorBody.fromJson(requestError, ErrorBody.class);
          Throwable throwable = new Throwable(requestError);
          ToastUtil.showText(TextUtils.isEmpty(errorBody.getMessage()) ? throwable.getMessage() : errorBody.getMessage());
          onError(errorBody, throwable);
        } catch (Exception e) {
          Log.e("hyw", "requestError:" + requestError);
          onError(new ErrorBody(-1, requestError), e);
        }
      } else {
        final T body = response.body();
        if (body == null) {
          ToastUtil.showText("response body is null");
          onError(new ErrorBody(-1, "response body is null"), new Throwable("response body is null"));
        } else {
          if (body.getSuccess()) {
            onSuccess(body);
          } else {
            // Unsuccessful bodies reach onError with code 0 and the body message, without a toast.
            onError(new ErrorBody(0, body.getMessage()), new Throwable(body.getMessage()));
          }
        }
      }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
      ToastUtil.showText(t.getMessage());
      onError(new ErrorBody(-1, t.getMessage()), t);
    }

    /**
     * Unlike Callback's version, reports code 0 with the body message after toasting the resource
     * text.
     */
    public void errCodeShow(T body, int stringsId) {
      ToastUtil.showText(stringsId);
      onError(new ErrorBody(0, body.getMessage()), new Throwable(body.getMessage()));
    }

    public abstract void onSuccess(T t);

    public abstract void onError(ErrorBody body, Throwable throwable);
  }


}
