/*
 * Declares the Retrofit HTTP endpoints the app calls for accounts, SMS verification, feedback,
 * rooms, polls, recording and analytics tracking. Retrofit turns each method into a Call, and
 * nothing is sent until the caller runs execute() or enqueue(); a Call runs only once, so a retry
 * needs clone(). Every response except the OAuth and tracking ones decodes into BaseResponse
 * wrapping a payload. Each path starts with a slash, so it resolves from the host root of the base
 * URL and drops any path segment the base URL carries.
 */
package com.fentavo.mobile.metting.meeting_android.net;

import com.fentavo.mobile.metting.meeting_android.base.DXZbean;
import com.fentavo.mobile.metting.meeting_android.bean.CategoryBean;
import com.fentavo.mobile.metting.meeting_android.bean.CosbucketBean;
import com.fentavo.mobile.metting.meeting_android.bean.TmpSecretBean;
import com.fentavo.mobile.metting.meeting_android.bean.VideoDetailBean;
import com.fentavo.mobile.metting.meeting_android.bean.VoteListBean;
import com.fentavo.mobile.metting.meeting_android.bean.VoteResultBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestAddScheduleBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestAppointmentRoomCreateBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestBindMobileBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestCodeLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestDeleteBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestDeleteHistoryBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestDxzLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinClassRoomBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinMeetingBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestRegisterBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestResetPasswordBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestSmsCheckBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestTokenBean;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestVersionBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.PollNewBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseAppointmentRoomCreateBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseBindMobileBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseCodeLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseDeleteBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseDeleteHistoryBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseDxzLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinClassRoomBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinMeetingBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseLoginBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseOauthTokenBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRegisterBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseResetPasswordBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomInfoBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomListBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseRoomListJoinedBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseShareUserBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseSmsCheckBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseSmsSendBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseUserInfoBean;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseVersionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Service {
    /*  user login  */
    @POST("/api/user/register/")
    Call<BaseResponse<ResponseRegisterBean>> register(@Body RequestRegisterBean requestRegisterBean);

    @POST("/api/user/login/")
    Call<BaseResponse<ResponseLoginBean>> login(@Body RequestLoginBean requestLoginBean);

    @POST("/api/user/code_login/")
    Call<BaseResponse<ResponseCodeLoginBean>> codeLogin(@Body RequestCodeLoginBean requestCodeLoginBean);

    @POST("/api/user/bind_mobile/")
    Call<BaseResponse<ResponseBindMobileBean>> bindMobile(@Body RequestBindMobileBean requestBindMobileBean);

    @POST("/api/user/reset_password/")
    Call<BaseResponse<ResponseResetPasswordBean>> resetPassword(@Body RequestResetPasswordBean requestResetPasswordBean);

    @GET("/api/user/get_tmp_secret")
    Call<BaseResponse<TmpSecretBean>> getTmpSecret();

    /**
     * Sent form-encoded: each map entry becomes a name=value field, and Retrofit throws
     * IllegalArgumentException if the map holds a null key or value. Retrofit itself only adds
     * urlName as a literal request header and does not change the host. The reply is
     * ResponseOauthTokenBean itself, not a BaseResponse envelope.
     */
    @FormUrlEncoded
    @Headers("urlName:https://www.sample-host.example")
    @POST("/oauth/token")
    Call<ResponseOauthTokenBean> getOauthToken(@FieldMap HashMap<String, String> params);

    /**
     * The map goes out as the body just as given, so its keys are not checked at compile time.
     */
    @POST("/api/user/change_avatar/")
    Call<BaseResponse<ResponseUserInfoBean>> updateAvatar(@Body Map<String, Object> map);

    /**
     * A raw BaseResponse leaves the payload untyped, so callers get no typed data from this call.
     */
    @POST("/api/user/change_name/")
    Call<BaseResponse> changeName(@Body Map<String, String> map);

    @POST("/api/user/dxz_login/")
    Call<BaseResponse<ResponseDxzLoginBean>> dxzLogin(@Body RequestDxzLoginBean requestDxzLoginBean);

    /**
     * Reuses ResponseLoginBean, so a token check decodes into the same shape as a password login.
     */
    @POST("/api/user/verify_token/")
    Call<BaseResponse<ResponseLoginBean>> verifyToken(@Body RequestTokenBean requestTokenBean);

    @POST("/api/user/app_version/")
    Call<BaseResponse<ResponseVersionBean>> versionCheck(@Body RequestVersionBean requestVersionBean);

    @GET("/api/user/info/")
    Call<BaseResponse<ResponseUserInfoBean>> getUserInfo();

    /**
     * 注销用户
     */
    @POST("/api/user/logout/")
    Call<BaseResponse> logout();

    @POST("/api/user/sms_send/")
    Call<BaseResponse<ResponseSmsSendBean>> smsSend(@Body RequestSmsSendBean requestSmsSendBean);

    @POST("/api/user/sms_check/")
    Call<BaseResponse<ResponseSmsCheckBean>> smsCheck(@Body RequestSmsCheckBean requestSmsCheckBean);

    @POST("/api/feedback/create_feedback/")
    Call<BaseResponse> setCreateFeedback(@Body Map<String, Object> map);

    @GET("/api/feedback/category_list/")
    Call<BaseResponse<List<CategoryBean>>> getCategoryList();

    /*  user join  */

    @POST("/api/room/join/")
    Call<BaseResponse<ResponseJoinBean>> join(@Body RequestJoinBean requestJoinBean);

    @POST("/api/client/join_classroom/")
    Call<BaseResponse<ResponseJoinClassRoomBean>> joinClassRoom(@Body RequestJoinClassRoomBean requestJoinClassRoomBean);

    @POST("/api/room/join_meeting/")
    Call<BaseResponse<ResponseJoinMeetingBean>> joinMeeting(@Body RequestJoinMeetingBean requestJoinMeetingBean);

    /**
     * Retrofit URL-encodes room_id into the query string, and a null roomId drops the parameter
     * rather than sending an empty value.
     */
    @GET("/api/room/info/")
    Call<BaseResponse<ResponseRoomInfoBean>> roomInfo(@Query("room_id") String room_id);

    /**
     * Reuses RequestJoinBean as the body, so closing a room sends the same fields as joining one.
     */
    @POST("/api/room/close/")
    Call<BaseResponse> roomClose(@Body RequestJoinBean requestJoinBean);

    @POST("/api/room/list_joined/")
    Call<BaseResponse<List<ResponseRoomListBean>>> roomList();

    @POST("/api/room/list_joined/")
    Call<BaseResponse<List<ResponseRoomListJoinedBean>>> roomListJoined();

    @POST("/api/room/list/")
    Call<BaseResponse<List<ResponseRoomListBean>>> listJoined();

    @POST("/api/room/list_scheduled/")
    Call<BaseResponse<List<ResponseRoomListBean>>> listScheduled();

    @POST("/api/room/create/")
    Call<BaseResponse<ResponseAppointmentRoomCreateBean>> appointmentRoomCreate(@Body RequestAppointmentRoomCreateBean requestAppointmentRoomCreateBean);

    /**
     * The payload is typed as Object, so its runtime shape is whatever the converter builds for
     * untyped data, and callers must convert it before reading fields.
     */
    @POST("/api/room/add_schedule/")
    Call<BaseResponse<Object>> addSchedule(@Body RequestAddScheduleBean requestAddScheduleBean);

    @POST("/api/room/del/")
    Call<BaseResponse<ResponseDeleteBean>> delMeeting(@Body RequestDeleteBean requestDeleteBean);

    /**
     * Polls are listed by a string room id here, while the calls below address a single poll by
     * its int id.
     */
    @GET("/api/room/poll_list")
    Call<BaseResponse<List<VoteListBean>>> getPollList(@Query("room_id") String roomId);

    @GET("/api/room/poll_detail")
    Call<BaseResponse<VideoDetailBean>> pollDetail(@Query("id") int id);

    @GET("/api/room/poll_answer")
    Call<BaseResponse<VideoDetailBean>> pollAnswer(@Query("id") int id);

    @GET("/api/room/poll_result")
    Call<BaseResponse<VoteResultBean>> getPollResult(@Query("id") int id);

    /**
     * Both values become query parameters: roomId "abc" and 7 produce ?room_id=abc&lvb_room_id=7.
     */
    @GET("/api/room/share_user/")
    Call<BaseResponse<ResponseShareUserBean>> getShareUser(@Query("room_id") String roomId,@Query("lvb_room_id") int lvb_room_id);

    @POST("/api/room/del_history/")
    Call<BaseResponse<ResponseDeleteHistoryBean>> delHistory(@Body RequestDeleteHistoryBean requestDeleteHistoryBean);

    /**
     * The poll and record calls from here on all take free-form maps. pollDel, pollUpdate,
     * recordStart and recordStop return an untyped BaseResponse, and the others return a
     * PollNewBean or VoteResultBean payload.
     */
    @POST("/api/room/poll_new/")
    Call<BaseResponse<PollNewBean>> pollNew(@Body Map<String, Object> map);

    @POST("/api/room/poll_del/")
    Call<BaseResponse> pollDel(@Body Map<String, Object> map);

    @POST("/api/room/poll_update/")
    Call<BaseResponse> pollUpdate(@Body Map<String, Object> map);

    /**
     * Start, commit, share and stop all reply with VoteResultBean, so one result handler can serve
     * each of them.
     */
    @POST("/api/room/poll_start/")
    Call<BaseResponse<VoteResultBean>> pollStart(@Body Map<String, Object> map);

    @POST("/api/room/poll_commit/")
    Call<BaseResponse<VoteResultBean>> pollCommit(@Body Map<String, Object> map);

    @POST("/api/room/poll_share/")
    Call<BaseResponse<VoteResultBean>> pollShare(@Body Map<String, Object> map);

    @POST("/api/room/poll_stop/")
    Call<BaseResponse<VoteResultBean>> setPollStop(@Body Map<String, Object> map);

    @POST("/api/room/record_start/")
    Call<BaseResponse> recordStart(@Body Map<String, Object> map);

    @POST("/api/room/record_stop/")
    Call<BaseResponse> recordStop(@Body Map<String, Object> map);

    /**
     * A GET with no parameters, so the CosbucketBean it returns is decided entirely by the server
     * for the current session.
     */
    @GET("/api/user/avatar_upload_path/")
    Call<BaseResponse<CosbucketBean>> getCosbucket();

    /**
     * The whole list is serialized as a single body, so many events go out in one request, and an
     * empty list still sends a request. Like getOauthToken, it carries the urlName header and
     * decodes DXZbean directly rather than a BaseResponse.
     */
    @Headers("urlName:https://www.sample-host.example")
    @POST("/api/a/analysis/track.json")
    Call<DXZbean> analysisTrack(@Body List<Map<String, Object>> requestBodyList);
}
