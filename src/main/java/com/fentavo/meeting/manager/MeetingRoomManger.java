/*
 * Singleton entry point for a meeting client that stores the app key, user id and room token and
 * copies them into RoomManager's static fields. It opens the websocket through RTMCoreSDK and
 * wraps ImApi HTTP calls that set attributes, start or stop pushing, send chat, kick users and
 * sync the whiteboard. It also sends control and whiteboard messages through LocalDataSender. Once
 * registered with ControlCallBackManager, it passes incoming control events to RoomCBManager or
 * RoomGroupCBManager, and answers remote-control requests itself. Callers run initParams first,
 * then initLvb; setCurrentLvbRoomId feeds the room-scoped senders, and release empties the
 * callback registries and drops the singleton.
 */
package com.fentavo.meeting.manager;

import android.content.Context;
import android.util.Log;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.ControlBreakoutGroupBean;
import com.fentavo.meeting.agara.bean.ErrorInfo;
import com.fentavo.meeting.agara.bean.HandBean;
import com.fentavo.meeting.agara.bean.breakout.BroadcastMessageToRoomsBean;
import com.fentavo.meeting.agara.bean.breakout.CallHostToRoomBean;
import com.fentavo.meeting.agara.bean.breakout.MoveUserToOtherBreakoutRoomRequestBean;
import com.fentavo.meeting.agara.bean.breakout.RemoteCtlRequestBean;
import com.fentavo.meeting.agara.bean.breakout.RemoteCtlResponseBean;
import com.fentavo.meeting.agara.bean.user.RoomShadowUserInfo;
import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.agara.callback.SdkInitResult;
import com.fentavo.meeting.agara.listener.ResultCallBack;
import com.fentavo.meeting.agara.listener.RtmControlListener;
import com.fentavo.meeting.agara.manager.RtcManager;
import com.fentavo.meeting.agara.service.manager.ControlCallBackManager;
import com.fentavo.meeting.agara.service.manager.RoomManager;
import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.conf.ConfigEntity;
import com.fentavo.meeting.im.core.LocalDataSender;
import com.fentavo.meeting.im.event.WebSocketEvent;
import com.fentavo.meeting.im.net.ErrorBody;
import com.fentavo.meeting.im.net.ImApi;
import com.fentavo.meeting.im.net.client.request.RequestKickUserBean;
import com.fentavo.meeting.im.net.client.request.RequestPushBean;
import com.fentavo.meeting.im.net.client.request.RequestRoomAttrBean;
import com.fentavo.meeting.im.net.client.request.RequestSendRoomMsgBean;
import com.fentavo.meeting.im.net.client.request.RequestSendUserMsgBean;
import com.fentavo.meeting.im.net.client.request.RequestSyncBean;
import com.fentavo.meeting.im.net.client.request.RequestUserAttrBean;
import com.fentavo.meeting.im.net.client.request.RequestUserDefaultAttrBean;
import com.fentavo.meeting.im.net.client.response.ResponseKickUserBean;
import com.fentavo.meeting.im.net.client.response.ResponsePushBean;
import com.fentavo.meeting.im.net.client.response.ResponseRoomAttrBean;
import com.fentavo.meeting.im.net.client.response.ResponseSendRoomMsgBean;
import com.fentavo.meeting.im.net.client.response.ResponseSendUserMsgBean;
import com.fentavo.meeting.im.net.client.response.ResponseSyncBean;
import com.fentavo.meeting.im.net.client.response.ResponseUserAttrBean;
import com.fentavo.meeting.im.net.client.response.ResponseUserDefaultAttrBean;
import com.fentavo.meeting.im.net.client.response.RtmResponse;
import com.fentavo.meeting.manager.callback.RoomCBManager;
import com.fentavo.meeting.manager.callback.RoomGroupCBManager;
import com.fentavo.meeting.manager.callback.RoomLvbCBManager;
import com.fentavo.meeting.manager.callback.WebSocketCBManager;
import com.fentavo.meeting.manager.listener.RoomListener;
import com.fentavo.meeting.manager.listener.WebSocketListenerImpl;
import com.fentavo.meeting.manager.net.NetResultCallback;
import com.fentavo.meeting.manager.router.WebsocketRouter;
import com.fentavo.meeting.manager.utils.Utils;

import java.util.LinkedHashMap;

public class MeetingRoomManger implements RtmControlListener {

    /**
     * Created lazily by instance(); release sets it back to null, so the next instance() call
     * builds a fresh object with every field unset.
     */
    private static MeetingRoomManger instance;

    /**
     * Built in initParams and nulled by release; initLvb and getRoomManager use it unchecked, so
     * initParams must run before them.
     */
    private RoomManager roomManager;

    private String appKey;

    /**
     * Kept as text but converted to an int by initParams, initWebsocket and ctl_remotectl_request,
     * so it must hold a decimal number such as "1024".
     */
    private String lvbUserId;

    private String roomToken;

    /**
     * Stays 0 until setCurrentLvbRoomId runs; sendWhiteBoardMsg addresses this id, and
     * ctl_remotectl_request sends no reply while it is 0.
     */
    private int currentLvbRoomId;

    public static MeetingRoomManger instance() {
        // Double-checked creation: the outer test skips the class lock once an object exists, and
        // the inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (MeetingRoomManger.class) {
                if (instance == null) {
                    instance = new MeetingRoomManger();
                }
            }
        }
        return instance;
    }

    /**
     * 第一步：初始化参数
     */
    public void initParams(String appKey, String lvbUserId,
                           String roomToken) {
        // Credentials go both to this object, where initWebsocket reads them, and to RoomManager's
        // statics, so the RoomManager built next and any other reader share one app key and uid.
        this.appKey = appKey;
        this.lvbUserId = lvbUserId;
        this.roomToken = roomToken;
        RoomManager.appKey = appKey;
        roomManager = new RoomManager();
        // Example: lvbUserId "1024" sets RoomManager.uid to 1024. A non-numeric string throws
        // NumberFormatException here, after roomManager exists but before this object is
        // registered for control events.
        RoomManager.uid = Integer.valueOf(lvbUserId);
        // From here on, ControlCallBackManager delivers control signals to the RtmControlListener
        // methods below; release removes every registration.
        ControlCallBackManager.getInstance().register(this);
    }

    public void setCurrentLvbRoomId(int currentLvbRoomId) {
        this.currentLvbRoomId = currentLvbRoomId;
        // RoomManager gets the text form, so 3051 becomes "3051"; this object keeps the int for
        // the senders.
        RoomManager.lvbRoomId = "" + currentLvbRoomId;
    }

    /**
     * 第二步：初始化sdk
     */
    public void initLvb(Context context, String rtcToken, String app_id, String channelId,
                        int lvbUserId, String videoEncoderDimensions, final int videoOrientation,
                        final SdkInitResult result) {
        // Delegates to the RoomManager made in initParams; the outcome is reported through result.
        roomManager.initLvbManager(context, rtcToken, app_id, channelId, lvbUserId,
                videoEncoderDimensions, videoOrientation, result);
    }

    public RoomManager getRoomManager() {
        return roomManager;
    }

    public void initWebsocket(Context context) {
        // Order matters: the message router, built with the numeric user id, and init come first,
        // then the open handler, and connect runs last with the credentials stored by initParams.
        RTMCoreSDK.getInstance().setMessageEvent(new WebsocketRouter(Utils.parseInt(lvbUserId)));
        RTMCoreSDK.getInstance().init(context);
        RTMCoreSDK.getInstance().setWebSocketEvent(new WebSocketEvent() {
            @Override
            public void onOpen() {
                // An open socket is announced to every listener added through
                // registerWebSocketListener.
                WebSocketCBManager.getInstance().onWebSocketOpen();
            }
        });
        // Before initParams runs, all three values passed here are still null.
        RTMCoreSDK.getInstance().connect(appKey, lvbUserId, roomToken);
    }

    public void setUserDefaultAttr(String roomId, int lvb_room_id, int lvbUserId, RoomShadowUserInfo userInfo,
                                   final NetResultCallback<String> callback) {
        // Builds the default attribute request. Only a RoomUserInfo adds the media and permission
        // keys; a plain RoomShadowUserInfo sends just the six common keys.
        RequestUserDefaultAttrBean requestUserDefaultAttrBean = new RequestUserDefaultAttrBean();
        requestUserDefaultAttrBean.room_id = roomId;
        requestUserDefaultAttrBean.lvb_room_id = lvb_room_id;
        requestUserDefaultAttrBean.lvb_user_id = lvbUserId;

        // LinkedHashMap keeps insertion order, so the keys are serialized in the order they are
        // put below.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        if (userInfo instanceof RoomUserInfo) {
            RoomUserInfo uInfo = (RoomUserInfo) userInfo;
            // Concatenating with an empty string turns each flag or number into text, for example
            // a video value of 1 becomes "1"; share goes in unchanged.
            linkedHashMap.put("video", uInfo.video + "");
            linkedHashMap.put("audio", uInfo.audio + "");
            linkedHashMap.put("chat", uInfo.chat + "");
            linkedHashMap.put("wb", uInfo.wb + "");
            linkedHashMap.put("platform", uInfo.platform + "");
            linkedHashMap.put("hand", uInfo.hand + "");
            linkedHashMap.put("share", uInfo.share);


        }
        // userInfo is dereferenced here, so a null argument throws before any request is sent.
        linkedHashMap.put("id", userInfo.id + "");
        linkedHashMap.put("name", userInfo.name);
        linkedHashMap.put("role", userInfo.role);
        linkedHashMap.put("avatar", userInfo.avatar);
        linkedHashMap.put("breakoutId", "" + userInfo.breakoutId);
        linkedHashMap.put("needWait", "" + userInfo.needWait);
        Log.i("ttttttt", lvb_room_id + "    setUserDefaultAttr   =  " + linkedHashMap.toString());
        requestUserDefaultAttrBean.attr = linkedHashMap;
        // The call is asynchronous: this method returns at once, and the callback fires later on
        // the success or error path.
        ImApi.instance().getService().setUserDefaultAttr(requestUserDefaultAttrBean).enqueue(new ImApi.Callback<RtmResponse<ResponseUserDefaultAttrBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponseUserDefaultAttrBean> res) {
                if (callback != null) {
                    // The caller receives the server's status string from the response data; a
                    // null callback means the result is dropped.
                    callback.onSuccess(res.getData().status);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    // Only the throwable's text reaches the caller; the ErrorBody is not passed
                    // on.
                    callback.onFailure(throwable.toString());
                }
            }
        });


    }

    public void setRoomApiUrl(String roomApiUrl) {
        // Writes a static field on ConfigEntity, so the value is shared by every reader of that
        // config rather than held by this object.
        ConfigEntity.roomApiUrl = roomApiUrl;
    }

    public void setWebSocketHost(String webSocketHost) {
        ConfigEntity.webSocketHost = webSocketHost;
    }

    public void startPushHttp(String roomId, int lvb_room_id, final NetResultCallback<String> callback) {
        // Asks the server to start pushing for the pair of hashed room id and numeric room id; the
        // response status is logged and then passed to the callback.
        RequestPushBean pushBean = new RequestPushBean();
        pushBean.room_id = roomId;
        pushBean.lvb_room_id = lvb_room_id;
        ImApi.instance().getService().startPush(pushBean).enqueue(new ImApi.Callback<RtmResponse<ResponsePushBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponsePushBean> res) {
                Log.i("ttttttt", "startPushHttp   " + res.getData().status);

                if (callback != null) {
                    callback.onSuccess(res.getData().status);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable.toString());
                }
            }
        });
    }

    public void stopPushHttp(String roomId, int lvb_room_id, final NetResultCallback<String> callback) {
        // Same request shape as startPushHttp, sent to the stop endpoint.
        RequestPushBean pushBean = new RequestPushBean();
        pushBean.room_id = roomId;
        pushBean.lvb_room_id = lvb_room_id;
        ImApi.instance().getService().stopPush(pushBean).enqueue(new ImApi.Callback<RtmResponse<ResponsePushBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponsePushBean> res) {
                Log.i("ttttttt", "stopPushHttp   " + res.getData().status);

                if (callback != null) {
                    callback.onSuccess(res.getData().status);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable.toString());
                }
            }
        });
    }

    public void setUserAttr(String roomId, int lvb_room_id, int lvb_user_id, int target_user_id,
                            LinkedHashMap<String, String> map, final NetResultCallback<String> callback) {
        // Sets attributes on target_user_id on behalf of lvb_user_id; the caller's map is sent as
        // given, so its order is the order on the wire.
        RequestUserAttrBean userAttrBean = new RequestUserAttrBean();
        userAttrBean.room_id = roomId;
        userAttrBean.lvb_room_id = lvb_room_id;
        userAttrBean.lvb_user_id = lvb_user_id;
        userAttrBean.target_user_id = target_user_id;
        userAttrBean.attr = map;
        ImApi.instance().getService().setUserAttr(userAttrBean).enqueue(new ImApi.Callback<RtmResponse<ResponseUserAttrBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponseUserAttrBean> res) {
                if (callback != null) {
                    callback.onSuccess(res.getData().status);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable.toString());
                }
            }
        });
    }


    public void setRoomAttr(String hasRoomId, int lvb_room_id, int lvb_user_id,
                            LinkedHashMap<String, String> map, final NetResultCallback<String> callback) {
        // Room-wide attributes, keyed by the hashed room id together with the numeric room id.
        RequestRoomAttrBean roomAttrBean = new RequestRoomAttrBean();
        roomAttrBean.lvb_room_id = lvb_room_id;
        roomAttrBean.room_id = hasRoomId;
        roomAttrBean.lvb_user_id = lvb_user_id;
        roomAttrBean.attr = map;

        ImApi.instance().getService().setRoomAttr(roomAttrBean).enqueue(new ImApi.Callback<RtmResponse<ResponseRoomAttrBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponseRoomAttrBean> res) {
                if (callback != null) {
                    callback.onSuccess(res.getData().status);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable.toString());
                }
            }
        });
    }

    public void sendUserMsg(String target_user_id, String msg,
                            final NetResultCallback<String> callback) {
        // Sends a "chat" message to a single user; unlike sendRoomMsg, the request carries no room
        // ids.
        RequestSendUserMsgBean sendUserMsgBean = new RequestSendUserMsgBean();
        sendUserMsgBean.target_user_id = target_user_id;
        sendUserMsgBean.category = "chat";
        sendUserMsgBean.msg = msg;

        ImApi.instance().getService().sendUserMsg(sendUserMsgBean).enqueue(new ImApi.Callback<RtmResponse<ResponseSendUserMsgBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponseSendUserMsgBean> res) {
                if (callback != null) {
                    callback.onSuccess(res.getData().status);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable.toString());
                }
            }
        });

    }

    /**
     * Room-wide chat message, sent with the same "chat" category as sendUserMsg.
     */
    public void sendRoomMsg(String hashRoomId, int lvb_room_id, int lvb_user_id, String msg,
                            final NetResultCallback<String> callback) {
        RequestSendRoomMsgBean sendRoomMsgBean = new RequestSendRoomMsgBean();
        sendRoomMsgBean.room_id = hashRoomId;
        sendRoomMsgBean.lvb_room_id = lvb_room_id;
        sendRoomMsgBean.lvb_user_id = lvb_user_id;
        sendRoomMsgBean.category = "chat";
        sendRoomMsgBean.msg = msg;
        ImApi.instance().getService().sendRoomMsg(sendRoomMsgBean).enqueue(new ImApi.Callback<RtmResponse<ResponseSendRoomMsgBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponseSendRoomMsgBean> res) {
                if (callback != null) {
                    callback.onSuccess(res.getData().status);
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable.toString());
                }
            }
        });
    }

    public void kickUser(String hashRoomId, int lvb_room_id, int lvb_user_id,
                         final NetResultCallback<String> callback) {
        RequestKickUserBean kickUserBean = new RequestKickUserBean();
        kickUserBean.room_id = hashRoomId;
        kickUserBean.lvb_room_id = lvb_room_id;
        kickUserBean.lvb_user_id = lvb_user_id;
        ImApi.instance().getService().kickUser(kickUserBean).enqueue(new ImApi.Callback<RtmResponse<ResponseKickUserBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponseKickUserBean> res) {
                if (callback != null) {
                    // Reports the literal "success" instead of a server status, because the
                    // response body is not read.
                    callback.onSuccess("success");
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable.toString());
                }
            }
        });
    }

    public void syncWhiteboard(String room_id, int lvb_room_id, final NetResultCallback<String> callback) {
        // Like kickUser, it ignores the response content and reports the literal "success".
        RequestSyncBean syncBean = new RequestSyncBean(room_id, lvb_room_id);
        ImApi.instance().getService().sync_wb(syncBean).enqueue(new ImApi.Callback<RtmResponse<ResponseSyncBean>>() {
            @Override
            public void onSuccess(RtmResponse<ResponseSyncBean> res) {
                if (callback != null) {
                    callback.onSuccess("success");
                }
            }

            @Override
            public void onError(ErrorBody error, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable.toString());
                }
            }
        });
    }

    /**
     * @param json 单个自定义白板模型
     */
    public void sendWhiteBoardMsg(String json, final ResultCallBack callback) {
        try {
            // Goes out over the websocket with kind "whiteboard", the same 2 that sendLvbMsg pairs
            // with a room id, and currentLvbRoomId. Success means the send call returned without
            // throwing, not that the message was delivered.
            LocalDataSender.getInstance().sendWhiteBoardMsg("whiteboard", 2, currentLvbRoomId, json);
            if (callback != null) callback.onSuccess("success");
        } catch (Exception e) {
            if (callback != null)
                callback.onFailure(new ErrorInfo(100, e.toString()));
            e.printStackTrace();
        }
    }

    /**
     * 发送直播间控制信令
     */
    public void sendLvbMsg(String json, int lvbRoomId, final ResultCallBack callback) {
        try {
            // Unlike sendWhiteBoardMsg, the room id comes from the caller rather than from
            // currentLvbRoomId.
            LocalDataSender.getInstance().sendControlMsg("control", 2, lvbRoomId, json);
            if (callback != null) callback.onSuccess("success");
        } catch (Exception e) {
            if (callback != null)
                callback.onFailure(new ErrorInfo(100, e.toString()));
            e.printStackTrace();
        }
    }

    /**
     * 发送点对点信令
     */
    public void sendPeerToPeerControlMsg(String json, int targetUserId, final ResultCallBack callBack) {
        try {
            // Peer-to-peer sends pass 1 with a user id where the room senders pass 2 with a room
            // id.
            LocalDataSender.getInstance().sendControlMsg("control", 1, targetUserId, json);
            if (callBack != null) callBack.onSuccess("success");
        } catch (Exception e) {
            if (callBack != null)

                callBack.onFailure(new ErrorInfo(100, e.toString()));
            e.printStackTrace();
        }
    }

    public void registerWebSocketListener(WebSocketListenerImpl roomListener) {
        // WebSocketCBManager is not cleared by release; only removeAllRegisterWebSocketListener
        // below empties it.
        WebSocketCBManager.getInstance().register(roomListener);
    }

    public void removeAllRegisterWebSocketListener() {
        WebSocketCBManager.getInstance().removeAllRegister();
    }

    public void register(RoomListener roomListener) {
        // Listeners added here receive the hand, audio and custom-data events passed on by the
        // control callbacks below.
        RoomCBManager.getInstance().register(roomListener);
    }

    public void unRegister(RoomListener roomListener) {
        RoomCBManager.getInstance().unRegister(roomListener);
    }

    /**
     * 外部当前窗口发生改变的时候需要改变agora sdk properties属性
     */
    public void changeSdkConfig(String videoEncoderDimensions, int videoOrientation) {
        // Goes straight to RtcManager's singleton rather than through roomManager.
        RtcManager.instance().changeSdkConfig(videoEncoderDimensions, videoOrientation);
    }

    public void leaveRoom() {
        // The null check makes leaveRoom a no-op before initParams and after release.
        if (null != roomManager) {
            roomManager.leaveRoom();
        }
    }

    public void release() {
        // Empties three registries, including ControlCallBackManager, where initParams registered
        // this object, then releases and drops roomManager.
        RoomCBManager.getInstance().removeAllRegister();
        RoomLvbCBManager.getInstance().removeAllRegister();
        ControlCallBackManager.getInstance().removeAllRegister();
        if (null != roomManager) {
            roomManager.release();
            roomManager = null;
        }
        // Later instance() calls build a new manager; anyone still holding this object keeps its
        // credentials but has a null roomManager.
        instance = null;
    }

    /**
     * 自定义 control 分发
     */
    @Override
    public void upd_custom_data(String subType, LinkedHashMap<Object, Object> data) {
        // Custom control data is passed to RoomCBManager unchanged, together with its subtype.
        RoomCBManager.getInstance().upd_custom_data(subType, data);
    }

    @Override
    public void update_ctl_hand(HandBean hand, String userId) {
        // Hand and audio events go to RoomCBManager; the breakout-room events below go to
        // RoomGroupCBManager.
        RoomCBManager.getInstance().update_ctl_hand(hand, userId);
    }

    @Override
    public void update_ctl_audio_change(ControlAudioChangeBean audioChangeBean, String userId) {
        RoomCBManager.getInstance().update_ctl_audio_change(audioChangeBean, userId);
    }

    @Override
    public void control_call_host_to_room(CallHostToRoomBean callHostToRoomBean, String userId) {
        // Each breakout-room event is passed on unchanged together with the id of the user who
        // sent it.
        RoomGroupCBManager.getInstance().control_call_host_to_room(callHostToRoomBean, userId);
    }

    @Override
    public void control_broadcast_msg_to_rooms(BroadcastMessageToRoomsBean broadcastMessageToRoomsBean, String userId) {
        RoomGroupCBManager.getInstance().control_broadcast_msg_to_rooms(broadcastMessageToRoomsBean, userId);
    }

    @Override
    public void control_move_user_to_room_req(MoveUserToOtherBreakoutRoomRequestBean moveUserToOtherBreakoutRoomRequestBean, String userId) {
        RoomGroupCBManager.getInstance().control_move_user_to_room_req(moveUserToOtherBreakoutRoomRequestBean, userId);
    }

    @Override
    public void control_breakout_rooms(ControlBreakoutGroupBean controlBreakoutGroupBean, String userId) {
        RoomGroupCBManager.getInstance().control_breakout_rooms(controlBreakoutGroupBean, userId);
    }

    @Override
    public void ctl_remotectl_request(RemoteCtlRequestBean remoteCtlRequestBean, String userId) {
        // Answers the requester instead of passing the event on; the request bean's contents are
        // not read, and the reply carries this user's numeric id.
        RemoteCtlResponseBean remoteCtlResponseBean = new RemoteCtlResponseBean();
        remoteCtlResponseBean.kind = "msg_control";
        remoteCtlResponseBean.type = "ctl_remotectl_response";
        remoteCtlResponseBean.userId = Integer.valueOf(lvbUserId);
        // Example: a request from user "77" while in room 3051 sends the reply JSON peer-to-peer
        // to user 77. While the room id is 0, nothing is sent. A non-numeric userId throws
        // NumberFormatException.
        if (currentLvbRoomId != 0)
            sendPeerToPeerControlMsg(remoteCtlResponseBean.toJsonString(), Integer.parseInt(userId), null);
    }
    /**
     * Plain holder with a getter and setter; it defaults to 0 until setShadowAgoraId is called.
     */
    private int shadowAgoraId;

    public void setShadowAgoraId(int shadowAgoraId) {
        this.shadowAgoraId = shadowAgoraId;
    }

    public int getShadowAgoraId() {
        return shadowAgoraId;
    }
}
