/*
 * Declares the room API as a Retrofit interface of POST endpoints, each sending its request bean
 * as a JSON body and answering with an RtmResponse that wraps an endpoint-specific response bean.
 * Instances come from ImApi.getService, so every call carries the Authorization header, content
 * type and timeouts of ImApi's shared client, and bodies are converted with Gson. A returned Call
 * sends nothing until it is executed or enqueued. Its result type fits both ImApi.Callback and
 * RetrofitResponseDispose, since each accepts any RtmResponse subtype and treats business code
 * 20000 as success.
 */
package com.fentavo.meeting.im.net;

import com.fentavo.meeting.im.net.client.request.RequestBreakoutBackHomeBean;
import com.fentavo.meeting.im.net.client.request.RequestBreakoutDissolveBean;
import com.fentavo.meeting.im.net.client.request.RequestBreakoutMoveMemberConfirmBean;
import com.fentavo.meeting.im.net.client.request.RequestBreakoutNewBean;
import com.fentavo.meeting.im.net.client.request.RequestKickUserBean;
import com.fentavo.meeting.im.net.client.request.RequestPushBean;
import com.fentavo.meeting.im.net.client.request.RequestRoomAttrBean;
import com.fentavo.meeting.im.net.client.request.RequestSendRoomMsgBean;
import com.fentavo.meeting.im.net.client.request.RequestSendUserMsgBean;
import com.fentavo.meeting.im.net.client.request.RequestSyncBean;
import com.fentavo.meeting.im.net.client.request.RequestUserAttrBean;
import com.fentavo.meeting.im.net.client.request.RequestUserDefaultAttrBean;
import com.fentavo.meeting.im.net.client.response.ResponseBreakoutBackHomeBean;
import com.fentavo.meeting.im.net.client.response.ResponseBreakoutDissolveBean;
import com.fentavo.meeting.im.net.client.response.ResponseBreakoutMoveMemberConfirmBean;
import com.fentavo.meeting.im.net.client.response.ResponseBreakoutNewBean;
import com.fentavo.meeting.im.net.client.response.ResponseKickUserBean;
import com.fentavo.meeting.im.net.client.response.ResponsePushBean;
import com.fentavo.meeting.im.net.client.response.ResponseRoomAttrBean;
import com.fentavo.meeting.im.net.client.response.ResponseSendRoomMsgBean;
import com.fentavo.meeting.im.net.client.response.ResponseSendUserMsgBean;
import com.fentavo.meeting.im.net.client.response.ResponseSyncBean;
import com.fentavo.meeting.im.net.client.response.ResponseUserAttrBean;
import com.fentavo.meeting.im.net.client.response.ResponseUserDefaultAttrBean;
import com.fentavo.meeting.im.net.client.response.RtmResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries; a base ending in /v1/ still posts kickUser to
 * /api/room/kick_user/ at the host root. startPush and stopPush share RequestPushBean and
 * ResponsePushBean and differ only in path, and groupDissolve posts to the breakout_dissolve path.
 */
public interface Service {

    /**
     * 同步白板
     */
    @POST("/api/room/sync_wb/")
    Call<RtmResponse<ResponseSyncBean>> sync_wb(@Body RequestSyncBean requestSyncBean);

    /**
     * 设置用户属性
     */
    @POST("/api/room/set_user_attr/")
    Call<RtmResponse<ResponseUserAttrBean>> setUserAttr(@Body RequestUserAttrBean requestUserAttrBean);

    /**
     * 设置用户默认属性
     */
    @POST("/api/room/set_user_default_attr/")
    Call<RtmResponse<ResponseUserDefaultAttrBean>> setUserDefaultAttr(@Body RequestUserDefaultAttrBean requestUserAttrBean);

    /**
     * 设置房间属性
     */
    @POST("/api/room/set_room_attr/")
    Call<RtmResponse<ResponseRoomAttrBean>> setRoomAttr(@Body RequestRoomAttrBean requestRoomAttrBean);

    /**
     * 踢人
     */
    @POST("/api/room/kick_user/")
    Call<RtmResponse<ResponseKickUserBean>> kickUser(@Body RequestKickUserBean requestKickUserBean);

    /**
     * 新建分组讨论
     */
    @POST("/api/room/breakout_new/")
    Call<RtmResponse<ResponseBreakoutNewBean>> breakoutNew(@Body RequestBreakoutNewBean requestBreakoutNewBean);

    /**
     * 解散分组
     */
    @POST("/api/room/breakout_dissolve/")
    Call<RtmResponse<ResponseBreakoutDissolveBean>> groupDissolve(@Body RequestBreakoutDissolveBean requestBreakoutDissolveBean);

    /**
     * 返回主房间
     */
    @POST("/api/room/breakout_back_home/")
    Call<RtmResponse<ResponseBreakoutBackHomeBean>> breakoutBackHome(@Body RequestBreakoutBackHomeBean requestBreakoutBackHomeBean);

    /**
     * 确认移动成员到指定分组
     */
    @POST("/api/room/breakout_move_member_confirm/")
    Call<RtmResponse<ResponseBreakoutMoveMemberConfirmBean>> breakoutMoveMemberConfirm(@Body RequestBreakoutMoveMemberConfirmBean requestBreakoutMoveMemberConfirmBean);

    /**
     * 发送房间消息
     */
    @POST("/api/room/send_room_msg/")
    Call<RtmResponse<ResponseSendRoomMsgBean>> sendRoomMsg(@Body RequestSendRoomMsgBean sendRoomMsgBean);

    /**
     * 发送用户消息
     */
    @POST("/api/room/send_user_msg/")
    Call<RtmResponse<ResponseSendUserMsgBean>> sendUserMsg(@Body RequestSendUserMsgBean sendUserMsgBean);

    /**
     * 开始推流
     */
    @POST("/api/room/start_push/")
    Call<RtmResponse<ResponsePushBean>> startPush(@Body RequestPushBean requestPushBean);

    /**
     * 停止推流
     */
    @POST("/api/room/stop_push/")
    Call<RtmResponse<ResponsePushBean>> stopPush(@Body RequestPushBean requestPushBean);

}
