/*
 * Drives one sub-room session from joining to leaving, and keeps a per-room user list and the room
 * flags in step with server pushes. joinRoomId leaves any earlier room, then asks the server to
 * join. A successful reply fills subRoom, registers a websocket listener and opens the socket.
 * After that the listener chains the later steps: socket open sends a join, join asks for room
 * attributes, the first attribute sync sets default user attributes and starts lvb, and the
 * user-attribute sync fills allNormalRoomUserMap. Attribute changes are written into the
 * activity's room fields and announced on the default EventBus.
 */
package com.fentavo.mobile.metting.meeting_android.activity.room;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentavo.meeting.agara.bean.breakout.CallHostToRoomBean;
import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.agara.callback.SdkInitResult;
import com.fentavo.meeting.im.bean.KickOutOfRoom;
import com.fentavo.meeting.im.bean.RoomAttr;
import com.fentavo.meeting.im.bean.RoomStatus;
import com.fentavo.meeting.im.bean.UserAttr;
import com.fentavo.meeting.im.bean.UserStatus;
import com.fentavo.meeting.im.bean.output.SyncRoomAttrOutput;
import com.fentavo.meeting.im.bean.output.SyncUserAttrOutput;
import com.fentavo.meeting.im.bean.output.UserAttrs;
import com.fentavo.meeting.im.core.LocalDataSender;
import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.meeting.manager.callback.WebSocketCBManager;
import com.fentavo.meeting.manager.listener.WebSocketListenerImpl;
import com.fentavo.meeting.manager.manager.RoomLvbManager;
import com.fentavo.meeting.manager.net.NetResultCallback;
import com.fentavo.meeting.manager.utils.OrderArrayMap;
import com.fentavo.meeting.manager.utils.Utils;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.base.MyApplication;
import com.fentavo.mobile.metting.meeting_android.bean.AttrsBean;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.bean.SubRoom;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.event.RoomAttrUpdateEvent;
import com.fentavo.mobile.metting.meeting_android.net.ErrorBody;
import com.fentavo.mobile.metting.meeting_android.net.ServiceManager;
import com.fentavo.mobile.metting.meeting_android.net.request.RequestJoinMeetingBean;
import com.fentavo.mobile.metting.meeting_android.net.response.BaseResponse;
import com.fentavo.mobile.metting.meeting_android.net.response.ResponseJoinMeetingBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the state of the sub-room that is currently joined. The room id, user map, listener and
 * subRoom are replaced or cleared each time joinRoomId switches rooms, so one instance can be
 * reused across rooms.
 */
public class NormalRoom extends BaseRoom {

    /**
     * Activity whose roomAudioStatus, roomEnableAudioChange and roomRecording fields are
     * overwritten by the attribute callbacks; it is also finished when the join request fails.
     */
    private BaseUserActivity context;

    //每一个房间的用户信息列表
    private OrderArrayMap<String, RoomUserInfo> allNormalRoomUserMap = new OrderArrayMap<>();
    /**
     * Stays null until the join request succeeds; onJoinRoom, initSubRoomUserInfoSuccess and
     * callHost read its fields directly, so they depend on that success.
     */
    protected SubRoom subRoom = null;

    //个人信息
    private RoomUserInfo userInfo = null;

    //基于子房间的长连接监听
    public WebSocketListenerImpl subRoomWbListener;

    /**
     * False until the first room-attribute sync after a join; onJoinRoom resets it, so
     * initSubRoomUserInfoSuccess runs once per join and not on every later sync.
     */
    private boolean initSyncSubRoomStatuts = false;

    /**
     * Receives initProfile when a room is joined and initLvb with the result of lvb setup.
     */
    private NormalRoomListener normalRoomListener;

    public RoomUserInfo getUserInfo() {
        return userInfo;
    }

    public NormalRoom(RoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Kept as a string but parsed as an int in several places; a value that is not numeric makes
     * those parseInt calls throw.
     */
    private String roomId;

    /**
     * The previous room is cleared before the fields are overwritten, because clearRoomStatus
     * still needs the old roomId to send the leave message. The first call, with roomId still
     * empty, skips that step. Everything after the HTTP join request happens in its callbacks.
     */
    public void joinRoomId(String roomId, BaseUserActivity context) {
        if (!TextUtils.isEmpty(this.roomId)) {
            clearRoomStatus();
        }
        this.context = context;
        this.roomId = roomId;

        if (normalRoomListener != null) {
            normalRoomListener.initProfile();
        }

        // Parsed before the request is sent, so a non-numeric id throws here rather than in the
        // callback.
        MeetingRoomManger.instance().setCurrentLvbRoomId(Integer.parseInt(roomId));
        Log.i("rrrrrrr", "subroom-########  joinRoomId  roomId = " + this.roomId);
        joinMeeting(RoomLocalStatusConstants.hashRoomId, Integer.parseInt(roomId));
    }

    public OrderArrayMap<String, RoomUserInfo> getAllNormalRoomUserMap() {
        return allNormalRoomUserMap;
    }

    public String getRoomId() {
        return roomId;
    }

    ///clear
    private void clearRoomStatus() {
        // Order matters: the listener is unregistered first, so events from the old room cannot
        // write into the map once it has been cleared.
        Log.i("rrrrrrr", "subroom-########  clearRoomStatus  roomId = " + roomId);
        WebSocketCBManager.getInstance().unRegister(subRoomWbListener);
        subRoomWbListener = null;
        allNormalRoomUserMap.clear();
        MeetingRoomManger.instance().leaveRoom();
        //发送离开子房间的消息
        LocalDataSender.getInstance().leaveRoomInput(Integer.parseInt(roomId));
    }

    /**
     * Builds a fresh listener for the current roomId and registers it. It is called only from the
     * join success callback, after subRoom has been set, because onJoinRoom reads subRoom.room_id.
     */
    private void initListener() {
        subRoomWbListener = new WebSocketListenerImpl() {
            @Override
            public void onWebSocketOpen() {
                // Sending the join only once the socket is open means it never goes out over a
                // connection that has not been established.
                LocalDataSender.getInstance().joinRoomInput(Integer.parseInt(roomId));
            }

            @Override
            public void onKickOutOfRoom(KickOutOfRoom kickOutOfRoom, String jsonStr) {
                // Posts the kick event only when the kicked user is this user and the kick names
                // the home room, compared as a string against homeRoomId rather than against this
                // sub-room's roomId.
                if (kickOutOfRoom.UserId == userInfo.getId() && Objects.equals("" + RoomLocalStatusConstants.homeRoomId, kickOutOfRoom.RoomId)) {
                    EventBus.getDefault().post(BusDefaultEvent.KICK_OUT_OF_ROOM);
                }

            }


            @Override
            public void onRoomStart(RoomStatus roomStatus, String jsonStr) {
                Log.i("rrrrrrr", "subroom-######## onRoomStart    = " + roomStatus.toJsonString());
            }

            @Override
            public void onJoinRoom(int room_id) {

                Log.i("rrrrrrr", "subroom-########   onJoinRoom     = " + room_id);
                Log.i("rrrrrrr", "subroom-########   sendSyncRoomAttrInput     = " + subRoom.room_id);

                // Requests the full room attribute set; the answer arrives in onSyncRoomAttrValue,
                // which the flag reset below turns into the one-time setup step for this join.
                LocalDataSender.getInstance().sendSyncRoomAttrInput(subRoom.room_id);
                initSyncSubRoomStatuts = false;
                EventBus.getDefault().post(BusDefaultEvent.UPDATE_GROUP_INFO);

            }

            @Override
            public void onRoomStop(RoomStatus roomStatus, String jsonStr) {
                EventBus.getDefault().post(BusDefaultEvent.ROOM_STOP);
            }

            @Override
            public void onRoomAttr(RoomAttr roomAttr, String jsonStr) {
                Log.i("rrrrrrr", "subroom-######## onRoomAttr    = " + roomAttr.toJsonString());
                // Processes only audio, record and poll keys; other keys fall to default. Any
                // exception, including a null Attrs map, aborts the rest of the loop through the
                // outer catch.
                Map<String, String> Attrs = null;
                String enableAudioChange = null;
                try {
                    Attrs = roomAttr.Attrs;
                    java.util.Iterator<Map.Entry<String, String>> it = roomAttr.Attrs.entrySet().iterator();
                    // Read before the loop so the audio case sees enableAudioChange whatever order
                    // the map iterates in. It is left unchanged when the key is missing.
                    enableAudioChange = Attrs.get("enableAudioChange");
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        switch (key) {
                            case "audio":
                                context.roomAudioStatus = value.equals("1");

                                if (ValidateTextUtil.StringNotNull(enableAudioChange)) {
                                    context.roomEnableAudioChange = enableAudioChange.equals("1");
                                }

                                // Passes the flag as an int: 1 when the value is "1", otherwise 0.
                                context.notify_remote_control_room_Audio_Change(context.roomAudioStatus ? 1 : 0);

                                // Checks against the cached user, not this.userInfo. An event is
                                // posted only when someone else changed the audio and the new
                                // value is not "1". For example, another sender setting audio to
                                // "0" posts an event, while setting it to "1" posts nothing.
                                if (NormalRoomCache.getInstance().getUserInfo().getId() != roomAttr.SenderId) {
                                    if (!value.equals("1")) {
                                        EventBus.getDefault().post(new RoomAttrUpdateEvent(roomAttr, key, value));
                                    }
                                }


                                break;
                            case "record":
                                context.roomRecording = value.equals("1");
                                EventBus.getDefault().post(new RoomAttrUpdateEvent(roomAttr, key, value));
                                break;
                            case "poll":
                                // Poll state is true when no voter entry in the poll has this
                                // user's id.
                                SharePreferenceUtil.setPollState(!hasVoted(value));
                                // The whole message is re-parsed into AttrsBean to reach the poll
                                // JSON. Each voter entry is an array of the form [id, hashId], and
                                // each one overwrites Constants.pollUserId, so only the last
                                // voter's id and hash id are kept. For voters [[5,"a"],[9,"b"]]
                                // the result is 9 and "b".
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<AttrsBean>() {
                                    }.getType();
                                    AttrsBean pollBean = gson.fromJson(jsonStr, type);
                                    if (pollBean != null) {
                                        if (pollBean.getAttrs() != null) {
                                            if (pollBean.getAttrs().getPoll() != null) {
                                                JSONObject jsonObject = new JSONObject(pollBean.getAttrs().getPoll());
                                                try {
                                                    // Errors in the voters array are caught here, so the
                                                    // RoomAttrUpdateEvent for poll is still posted.
                                                    JSONArray array = new JSONArray(jsonObject.get("voters").toString());
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONArray jsonArray = array.getJSONArray(i);
                                                        Constants.pollUserId.setPollUserId(String.valueOf(jsonArray.getLong(0)));
                                                        Constants.pollUserId.setPollUserHashId(jsonArray.getString(1));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                EventBus.getDefault().post(new RoomAttrUpdateEvent(roomAttr, key, value));
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSyncRoomAttrValue(SyncRoomAttrOutput syncRoomAttrOutput) {

                Log.i("rrrrrrr", "subroom-######## onSyncRoomAttrValue    = " + syncRoomAttrOutput.toJsonString());

                Log.i("ttttttt", "onSyncRoomAttrValue  roomid = " + syncRoomAttrOutput.getRoomId());
                // Unlike onRoomAttr, audio and enableAudioChange only set the activity flags and
                // post no event. record posts an event with an empty RoomAttr, since a sync
                // carries no sender.
                java.util.Map<java.lang.String, java.lang.String> map = syncRoomAttrOutput.getAttrs();
                Log.i("ttttttt", "onSyncRoomAttrValue map =  " + map);

                try {
                    java.util.Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        switch (key) {
                            case "audio":
                                context.roomAudioStatus = value.equals("1");
                                break;
                            case "enableAudioChange":
                                context.roomEnableAudioChange = value.equals("1");
                                break;
                            case "record":
                                context.roomRecording = value.equals("1");
                                EventBus.getDefault().post(new RoomAttrUpdateEvent(new RoomAttr(), key, value));
                                break;
                            case "poll":
                                SharePreferenceUtil.setPollState(!hasVoted(value));
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<AttrsBean>() {
                                    }.getType();
                                    // Uses the sync output's own JSON as the source for AttrsBean;
                                    // the voters loop then behaves as in onRoomAttr, with the last
                                    // voter kept.
                                    AttrsBean pollBean = gson.fromJson(syncRoomAttrOutput.toJsonString(), type);
                                    if (pollBean != null) {
                                        if (pollBean.getAttrs() != null) {
                                            if (pollBean.getAttrs().getPoll() != null) {
                                                JSONObject jsonObject = new JSONObject(pollBean.getAttrs().getPoll());

                                                try {
                                                    JSONArray array = new JSONArray(jsonObject.get("voters").toString());

                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONArray jsonArray = array.getJSONArray(i);
                                                        Constants.pollUserId.setPollUserId(String.valueOf(jsonArray.getLong(0)));
                                                        Constants.pollUserId.setPollUserHashId(jsonArray.getString(1));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:

                                break;
                        }

                        Log.i("ttttttt", "onSyncRoomAttrValue  map  = " + key + ":" + value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the one-time setup still runs even when processing the
                // attributes threw partway through.
                if (!initSyncSubRoomStatuts) {
                    initSubRoomUserInfoSuccess();
                    initSyncSubRoomStatuts = true;
                }
            }

            @Override
            public void onUserStatus(UserStatus userStatus, String jsonStr) {

                // Only "leave" is handled: the user's entry is removed by its id as a string, and
                // the list is refreshed. Other statuses are ignored.
                if (userStatus.Status.equals("leave")) {

                    allNormalRoomUserMap.remove(userStatus.SenderId + "");

                    //刷新列表
                    EventBus.getDefault().post(BusDefaultEvent.NORMAL_ROOM_LIST_UPDATE);

                }
            }

            @Override
            public void onUserAttr(UserAttr userAttr, String jsonStr) {
                if (userAttr != null) {
                    // "init" builds a new RoomUserInfo from the attributes and adds it. Any other
                    // status updates a user who is already in the map through onUpdateUserAttr.
                    if (userAttr.Status.equals("init")) {
                        Log.i("rrrrrrr", "normal room onUserAttr init" + "   = " + userAttr.toJsonString());
                        RoomUserInfo roomUserInfo = new RoomUserInfo();
                        Map<String, Field> filedMap = new HashMap<>();
                        // getFields returns public fields only, including inherited ones.
                        // Attribute keys are matched to field names, and keys with no matching
                        // field are skipped.
                        Field[] field = roomUserInfo.getClass().getFields();
                        for (Field f : field) {
                            f.setAccessible(true); //设置些属性是可以访问的
                            filedMap.put(f.getName(), f);
                        }
                        if (userAttr.getAttrs() != null) {
                            java.util.Iterator<Map.Entry<String, String>> it = userAttr.getAttrs().entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, String> entry = it.next();
                                String key = entry.getKey();
                                String value = entry.getValue();
                                if (filedMap.get(key) == null) continue;
                                String keyType = filedMap.get(key).getType().getName();
                                try {
                                    // Only String and int fields are assigned. Fields of any other
                                    // type keep their defaults, and a failed set is logged without
                                    // stopping the other keys.
                                    switch (keyType) {
                                        case "java.lang.String":
                                            filedMap.get(key).set(roomUserInfo, value);
                                            break;
                                        case "int":
                                            filedMap.get(key).set(roomUserInfo, (Utils.parseInt(value)));
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The id is taken from the filled object, so an attribute set without an
                        // id leaves it at 0 and addUserlistAndRefresh drops the user.
                        addUserlistAndRefresh(roomUserInfo.id + "", roomUserInfo, true);
                    } else {
                        onUpdateUserAttr(userAttr);
                    }
                }
            }

            @Override
            public void onSyncUserAttrValue(SyncUserAttrOutput syncUserAttrOutput) {
                try {
                    // A null list returns with no refresh. Each entry updates the user already in
                    // the map under its "id", or a new object when none exists.
                    List<UserAttrs> userAttrsList = syncUserAttrOutput.getAttrsList();
                    if (userAttrsList == null) {
                        return;
                    }
                    for (int i = 0; i < userAttrsList.size(); i++) {
                        UserAttrs userAttrs = userAttrsList.get(i);
                        java.util.Map<java.lang.String, java.lang.String> map = userAttrs.getAttrs();
                        java.util.Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                        String id = map.get("id");
                        RoomUserInfo roomUserInfo = null;
                        try {
                            roomUserInfo = allNormalRoomUserMap.get(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (roomUserInfo == null) {
                                roomUserInfo = new RoomUserInfo();
                            }
                        }
                        Map<String, Field> filedMap = new HashMap<>();
                        Field[] field = roomUserInfo.getClass().getFields();
                        for (Field f : field) {
                            f.setAccessible(true); //设置些属性是可以访问的
                            filedMap.put(f.getName(), f);
                        }
                        while (it.hasNext()) {
                            Map.Entry<String, String> entry = it.next();
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (filedMap.get(key) == null) continue;
                            String keyType = filedMap.get(key).getType().getName();
                            try {
                                switch (keyType) {
                                    case "java.lang.String":
                                        filedMap.get(key).set(roomUserInfo, value);
                                        break;
                                    case "int":
                                        filedMap.get(key).set(roomUserInfo, (Utils.parseInt(value)));
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only the last entry asks for a refresh, so a batch posts one list update
                        // instead of one per user. For three entries, i=0 and i=1 add silently and
                        // i=2 refreshes. If that last entry fails the id or role check, no update
                        // is posted at all.
                        if (i == (userAttrsList.size() - 1)) {
                            addUserlistAndRefresh(roomUserInfo.id + "", roomUserInfo, true);
                        } else {
                            addUserlistAndRefresh(roomUserInfo.id + "", roomUserInfo, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Ties the listener to this room's id before registration.
        subRoomWbListener.setLvbRoomId(roomId);
        MeetingRoomManger.instance().registerWebSocketListener(subRoomWbListener);
    }

    /**
     * hashId and roomId go into the join request. The response supplies the app and token values
     * that are later passed to initLvb.
     */
    private void joinMeeting(String hashId, final int roomId) {
        RequestJoinMeetingBean bean = new RequestJoinMeetingBean(hashId, roomId);
        ServiceManager.instance().getService().joinMeeting(bean)
                .enqueue(new ServiceManager.Callback<BaseResponse<ResponseJoinMeetingBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResponseJoinMeetingBean> bean) {
                        subRoom = new SubRoom();
                        subRoom.app_id = bean.getData().app_id;
                        subRoom.app_provider = bean.getData().app_provider;
                        subRoom.rtc_token = bean.getData().rtc_token;
                        subRoom.room_id = roomId;
                        subRoom.user_id = userInfo.id;
                        initListener();
                        //连接长链接
                        MeetingRoomManger.instance().initWebsocket(context);
                    }

                    @Override
                    public void onError(ErrorBody error, Throwable t) {
                        // Any join failure closes the activity; no retry is made.
                        context.finish();
                    }
                });
    }

    //初始化子房间用户和信息成功
    protected void initSubRoomUserInfoSuccess() {
        // Runs once per join. The default user attributes are set first, and the user-attribute
        // sync is requested on both success and failure, so the user list is filled either way.
        // lvb setup starts at the same time without waiting for that call.
        Log.i("rrrrrrr", "subroom-######## initSubRoomUserInfoSuccess  ");
        MeetingRoomManger.instance().setUserDefaultAttr(RoomLocalStatusConstants.hashRoomId, subRoom.room_id, subRoom.user_id, userInfo, new NetResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("rrrrrrr", "subroom-######## sendSyncUserAttrInput  ");
                LocalDataSender.getInstance().sendSyncUserAttrInput(subRoom.room_id, new LinkedHashMap<>());
            }

            @Override
            public void onFailure(String error) {
                LocalDataSender.getInstance().sendSyncUserAttrInput(subRoom.room_id, new LinkedHashMap<>());
            }
        });

        //初始化lvb
        MeetingRoomManger.instance().initLvb(MyApplication.getInstance().getApplicationContext(),
                subRoom.rtc_token, subRoom.app_id, subRoom.room_id + "", subRoom.user_id, "low",
                MyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 2, new SdkInitResult() {
                    @Override
                    public void initSuccess(String mainRoomId, String currentName) {
                        // roomLvbManager is assigned only here, so getRoomLvbManager returns null
                        // until lvb has started. Whiteboard sync and push then use the home room
                        // ids, not this sub-room's id.
                        roomLvbManager = new RoomLvbManager(MeetingRoomManger.instance().getRoomManager());
                        normalRoomListener.initLvb(true);
                        MeetingRoomManger.instance().syncWhiteboard(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, null);
                        MeetingRoomManger.instance().startPushHttp(RoomLocalStatusConstants.hashRoomId, RoomLocalStatusConstants.homeRoomId, new NetResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Push start is announced only on success; a failure is ignored.
                                EventBus.getDefault().post(BusDefaultEvent.ROOM_PUSH_STARTED);
                            }

                            @Override
                            public void onFailure(String error) {
                            }
                        });
                    }

                    @Override
                    public void initFailed(String message) {
                        ToastUtil.showText("init lvb 初始化失败" + message);
                        if (normalRoomListener != null) {
                            normalRoomListener.initLvb(false);
                        }

                    }
                });

    }

    //老师进入房间
    public void callHost() {
        //发送请求
        CallHostToRoomBean callHostToRoomBean = new CallHostToRoomBean();
        // Builds a control message from subRoom's ids and sends it to
        // RoomLocalStatusConstants.subRoomId; the send callback is null, so the result is not
        // observed.
        callHostToRoomBean.kind = "msg_control";
        callHostToRoomBean.type = "ctl_call_host_to_room";
        callHostToRoomBean.roomId = subRoom.room_id;
        callHostToRoomBean.senderId = subRoom.user_id;
        MeetingRoomManger.instance().sendLvbMsg(callHostToRoomBean.toJsonString(), RoomLocalStatusConstants.subRoomId, null);
    }

    /**
     * Updates only a user who is already in the map; others are ignored. The existing object is
     * changed in place, so holders of that object see the new values.
     */
    private void onUpdateUserAttr(UserAttr userAttr) {
        RoomUserInfo roomUserInfo = allNormalRoomUserMap.get(userAttr.UserId);
        if (roomUserInfo == null) {
            return;
        }

        Map<String, String> userStatusMap = userAttr.getAttrs();
        java.util.Iterator<Map.Entry<String, String>> it = userStatusMap.entrySet().iterator();
        String key = "";
        String value = "";
        Map<String, Field> filedMap = new HashMap<>();
        Field[] field = roomUserInfo.getClass().getFields();
        for (Field f : field) {
            f.setAccessible(true); //设置些属性是可以访问的
            filedMap.put(f.getName(), f);
        }
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            key = entry.getKey();
            value = entry.getValue();
            if (filedMap.get(key) == null) continue;
            String keyType = filedMap.get(key).getType().getName();
            try {
                switch (keyType) {
                    case "java.lang.String":
                        filedMap.get(key).set(roomUserInfo, value);
                        break;
                    case "int":
                        filedMap.get(key).set(roomUserInfo, (Utils.parseInt(value)));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The event depends only on the last key iterated. If it is "name", a RoomAttrUpdateEvent
        // with the user's id is posted; otherwise, including for an empty attribute map where key
        // stays "", a list update is posted.
        if (key.equals("name")) {
            EventBus.getDefault().post(new RoomAttrUpdateEvent(roomUserInfo.getId(), key, value));
        } else
            EventBus.getDefault().post(BusDefaultEvent.NORMAL_ROOM_LIST_UPDATE);
    }

    //将人员加入列表并更新
    public void addUserlistAndRefresh(String id, RoomUserInfo roomUserInfo, boolean isRefresh) {
        try {
            // Users with id 0 or less, or with no role, are rejected before any refresh, so such
            // an entry never posts an update.
            if (roomUserInfo.id <= 0) {
                return;
            }
            if (roomUserInfo.role == null) {
                return;
            }

            // An id that is already present is never replaced; the new object is dropped and only
            // the refresh request is honoured.
            if (allNormalRoomUserMap.containsKey(id)) {
                if (isRefresh) {
                    EventBus.getDefault().post(BusDefaultEvent.NORMAL_ROOM_LIST_UPDATE);
                }
                return;
            }

            //加入列表
            if (!roomUserInfo.getRole().equals("record")) { //录制用户不显示
                // Users whose role is "record" are kept out of the map but still trigger the
                // refresh below.
                allNormalRoomUserMap.put(id, roomUserInfo);
            }
            if (isRefresh) {
                //刷新列表
                EventBus.getDefault().post(BusDefaultEvent.NORMAL_ROOM_LIST_UPDATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RoomLvbManager getRoomLvbManager() {
        return roomLvbManager;
    }

    public NormalRoomListener getNormalRoomListener() {
        return normalRoomListener;
    }

    public void setNormalRoomListener(NormalRoomListener normalRoomListener) {
        this.normalRoomListener = normalRoomListener;
    }

    // lvb管理类
    public RoomLvbManager roomLvbManager;

    /**
     * Returns 0 instead of throwing when roomId is not numeric. Integer.parseInt also throws
     * NumberFormatException for null, so this returns 0 before any room has been joined.
     */
    public int getLvbRoomId() {
        try {
            return Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    /**
     * Returns true when any voter entry's first element equals this user's id. For voters
     * [[12,"x"]] and user id 12 it is true. Malformed JSON or a missing "voters" key returns
     * false, which the callers store as poll state true.
     */
    private boolean hasVoted(String poll) {
        try {
            JSONArray voters = new JSONArray(new JSONObject(poll).get("voters").toString());
            for (int i = 0; i < voters.length(); i++) {
                if (voters.getJSONArray(i).getLong(0) == userInfo.getId()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Callback pair for the activity: initProfile fires at the start of each joinRoomId, and
     * initLvb reports whether lvb setup succeeded.
     */
    public interface NormalRoomListener {
        void initProfile();

        void initLvb(boolean isSuccess);
    }
}
