/*
 * Keeps a shadow room's member list and recording flag in step with websocket events. The
 * constructor fills the local user's record and registers the listener. Opening the socket joins
 * the room named by shadowLvbRoomId, and the join requests a room attribute sync. The last page of
 * the first such sync publishes this user's attributes and then requests a user attribute sync.
 * User sync pages and "init" user events add members through addUserlistAndRefresh, later user
 * events patch stored members in place, and "leave" statuses remove them. Each change is announced
 * on EventBus, and the "record" attribute is written into the activity's roomRecording field.
 */
package com.fentavo.mobile.metting.meeting_android.activity.room;

import android.util.Log;

import com.fentavo.meeting.agara.bean.user.RoomShadowUserInfo;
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
import com.fentavo.meeting.manager.listener.WebSocketListenerImpl;
import com.fentavo.meeting.manager.net.NetResultCallback;
import com.fentavo.meeting.manager.utils.OrderArrayMap;
import com.fentavo.meeting.manager.utils.Utils;
import com.fentavo.mobile.metting.meeting_android.base.BaseUserActivity;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.event.BusDefaultEvent;
import com.fentavo.mobile.metting.meeting_android.event.RoomAttrUpdateEvent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseRoom is empty, so all state and behavior of the shadow room live here.
 */
public class ShadowRoom extends BaseRoom {

    /**
     * The activity whose roomRecording field the room attribute handlers overwrite.
     */
    private BaseUserActivity context;
    /**
     * This user's own record, filled by the constructor and published by initRoomUserInfoSuccess
     * as this user's default attributes.
     */
    private RoomShadowUserInfo roomShadowUserInfo;
    /**
     * Members keyed by the decimal string of their id (id + ""), so lookups must use that same
     * string form; entries are added only by addUserlistAndRefresh and removed on "leave".
     */
    private OrderArrayMap<String, RoomShadowUserInfo> allShadowRoomUserMap = new OrderArrayMap<>();
    //是否已完成首次房间属性同步
    protected boolean initSyncRoomStatus = false;
    //房间属性同步是否还有后续分页
    private boolean roomAttrSyncHasMore = false;

    /**
     * Field initializers run before this body, so shadowRoomListener already exists here;
     * shadowLvbRoomId must be a decimal integer string because it is parsed with Integer.valueOf
     * when the socket opens.
     */
    public ShadowRoom(int id, String name, String role, String avatar, int needWait, int breakoutId, String shadowLvbRoomId, BaseUserActivity context) {
        this.shadowLvbRoomId = shadowLvbRoomId;
        this.context = context;
        roomShadowUserInfo = new RoomShadowUserInfo();
        roomShadowUserInfo.id = id;
        roomShadowUserInfo.name = name;
        roomShadowUserInfo.role = role;
        roomShadowUserInfo.avatar = avatar;
        roomShadowUserInfo.needWait = needWait;
        roomShadowUserInfo.breakoutId = breakoutId;
        // Tags the listener with the room id before it is registered on the next line.
        shadowRoomListener.setLvbRoomId(shadowLvbRoomId);
        MeetingRoomManger.instance().registerWebSocketListener(getShadowRoomListener());
    }

    public RoomShadowUserInfo getRoomShadowUserInfo() {
        return roomShadowUserInfo;
    }

    public OrderArrayMap<String, RoomShadowUserInfo> getAllShadowRoomUserMap() {
        return allShadowRoomUserMap;
    }


    /* *
     //////////////////////////////////////--------------------------------
     *  创建 ShadowRoom 的websocket
     /////////////////////////////////////---------------------------------
     *
     * */

    private String shadowLvbRoomId;
    /**
     * Drives the join and sync sequence; the empty overrides ignore kick-out, room start and room
     * stop for this room.
     */
    public WebSocketListenerImpl shadowRoomListener = new WebSocketListenerImpl() {
        @Override
        public void onWebSocketOpen() {
            Log.i("ttttttt", "shadow @@@@ onWebSocketOpen  shadowLvbRoomId  = " + Integer.valueOf(shadowLvbRoomId));
            // Integer.valueOf turns, for example, "1024" into 1024, and it throws
            // NumberFormatException on any non-numeric id.
            LocalDataSender.getInstance().joinRoomInput(Integer.valueOf(shadowLvbRoomId));
        }

        @Override
        public void onKickOutOfRoom(KickOutOfRoom jsonObj, String jsonString) {
        }

        @Override
        public void onRoomStart(RoomStatus jsonObj, String jsonString) {
        }

        @Override
        public void onJoinRoom(int roomId) {
            // Uses the room id reported by the join; the pages of this sync arrive in
            // onSyncRoomAttrValue.
            LocalDataSender.getInstance().sendSyncRoomAttrInput(roomId);
        }

        @Override
        public void onRoomStop(RoomStatus jsonObj, String jsonString) {
        }

        @Override
        public void onRoomAttr(RoomAttr roomAttr, String jsonString) {
            Log.i("ttttttt", "shadow @@@@ roomAttr   = " + roomAttr.toJsonString());
            // Only "record" has an effect here; "audio" and every other key are ignored, and an
            // exception stops the loop for the remaining entries.
            try {
                Map<String, String> map = roomAttr.Attrs;
                Iterator<Map.Entry<String, String>> iterator = roomAttr.Attrs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    switch (key) {
                        case "audio":
                            break;
                        case "record":
                            // "1" turns recording on, and any other value, such as "0", turns it
                            // off.
                            context.roomRecording = value.equals("1");
                            EventBus.getDefault().post(new RoomAttrUpdateEvent(roomAttr, key, value));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSyncRoomAttrValue(SyncRoomAttrOutput jsonObj) {
            Log.i("ttttttt", "shadow @@@@ SyncRoomAttrOutput  " + jsonObj.toJsonString());
            Map<String, String> map = jsonObj.getAttrs();
            // Reset on the first page of a sync, so a sync without a "record" key leaves recording
            // off instead of keeping a stale value.
            if (!roomAttrSyncHasMore) {
                context.roomRecording = false;
            }
            // Stored after the reset check, so the reset runs only on the first page and later
            // pages keep the flag set by earlier pages.
            roomAttrSyncHasMore = jsonObj.HasMore;
            try {
                Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    switch (key) {
                        case "record":
                            context.roomRecording = value.equals("1");
                            // The sync output carries no RoomAttr, so the event is given a newly
                            // built one together with the key and value.
                            EventBus.getDefault().post(new RoomAttrUpdateEvent(new RoomAttr(), key, value));
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs once, after the final page of the first sync; for pages with HasMore true,
            // true, false, initialization runs after the third page.
            if (!initSyncRoomStatus && !jsonObj.HasMore) {
                initRoomUserInfoSuccess();
                initSyncRoomStatus = true;
            }
        }

        @Override
        public void onUserStatus(UserStatus jsonObj, String jsonString) {
            // Only "leave" is handled; it removes the member keyed by SenderId in string form,
            // matching the map's key format, and posts a list refresh.
            if (jsonObj.Status.equals("leave")) {
                allShadowRoomUserMap.remove(jsonObj.SenderId + "");//删除用户
                EventBus.getDefault().post(BusDefaultEvent.SHADOW_ROOM_LIST_UPDATE);
            }
        }

        @Override
        public void onSyncUserAttrValue(SyncUserAttrOutput jsonObj) {
            try {
                List<UserAttrs> userAttrs = jsonObj.getAttrsList();
                // Each element of the list describes one user; a null list ends the handler with
                // no change.
                if (userAttrs == null) {
                    return;
                }
                for (int i = 0; i < userAttrs.size(); i++) {
                    UserAttrs userAttr = userAttrs.get(i);
                    Map<String, String> attrs = userAttr.getAttrs();
                    Iterator<Map.Entry<String, String>> iterator = attrs.entrySet().iterator();
                    // Looks up the stored member by its "id" attribute, so the sync updates that
                    // object in place; a missing or unknown id gets a fresh object instead.
                    String userId = attrs.get("id");
                    RoomShadowUserInfo roomShadowUserInfo = null;
                    try {
                        roomShadowUserInfo = allShadowRoomUserMap.get(userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (roomShadowUserInfo == null) {
                        roomShadowUserInfo = new RoomShadowUserInfo();
                    }

                    // Maps the public fields of RoomShadowUserInfo by name; an attribute whose key
                    // matches a field is copied into it, but only String and int fields are set.
                    Map<String, Field> fieldHashMap = new HashMap<String, Field>();
                    Field[] fields = roomShadowUserInfo.getClass().getFields();
                    for (Field tempField : fields) {
                        tempField.setAccessible(true);
                        fieldHashMap.put(tempField.getName(), tempField);
                    }
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Keys with no matching public field are skipped.
                        if (fieldHashMap.get(key) == null) {
                            continue;
                        }
                        String name = fieldHashMap.get(key).getType().getName();
                        try {
                            switch (name) {
                                case "java.lang.String":
                                    fieldHashMap.get(key).set(roomShadowUserInfo, value);
                                    break;
                                case "int":
                                    // For example, "id"="42" sets the int field id to the result
                                    // of Utils.parseInt("42").
                                    fieldHashMap.get(key).set(roomShadowUserInfo, Utils.parseInt(value));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Only the page's last user passes isUpdate true, so a page posts at most one
                    // list refresh, and none if that user fails the id and role check.
                    if (i == userAttrs.size() - 1) {
                        addUserlistAndRefresh(roomShadowUserInfo.id + "", roomShadowUserInfo, true);
                    } else {
                        addUserlistAndRefresh(roomShadowUserInfo.id + "", roomShadowUserInfo, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUserAttr(UserAttr userAttr, String jsonString) {
            if (userAttr != null) {
                // "init" builds a new member from the attributes and adds it; any other status
                // patches a member that is already stored.
                if (userAttr.Status.equals("init")) {
                    Log.i("ttttttt", "onUserAttr init   = " + userAttr.toJsonString());
                    RoomShadowUserInfo roomShadowUserInfo = new RoomShadowUserInfo();
                    Map<String, Field> fieldHashMap = new HashMap<String, Field>();
                    Field[] fields = roomShadowUserInfo.getClass().getFields();
                    for (Field tempField : fields) {
                        tempField.setAccessible(true);
                        fieldHashMap.put(tempField.getName(), tempField);
                    }
                    if (userAttr.getAttrs() != null) {
                        Iterator<Map.Entry<String, String>> iterator = userAttr.getAttrs().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (fieldHashMap.get(key) == null) {
                                continue;
                            }
                            String name = fieldHashMap.get(key).getType().getName();
                            try {
                                switch (name) {
                                    case "java.lang.String":
                                        fieldHashMap.get(key).set(roomShadowUserInfo, value);
                                        break;
                                    case "int":
                                        fieldHashMap.get(key).set(roomShadowUserInfo, Utils.parseInt(value));
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // addUserlistAndRefresh keeps an existing entry, so an "init" for a stored id
                    // leaves the old object in place and only posts a refresh.
                    addUserlistAndRefresh(roomShadowUserInfo.id + "", roomShadowUserInfo, true);
                } else {
                    onUpdateUserAttr(userAttr);
                }
            }
        }
    };

    /**
     * Applies changes only to members already in the map, found by userAttr.UserId; users not in
     * the map are ignored. Fields are changed on the stored object itself, and a refresh is posted
     * even when no key matched a field.
     */
    private void onUpdateUserAttr(UserAttr userAttr) {
        RoomShadowUserInfo localUserInfo = allShadowRoomUserMap.get(userAttr.UserId);
        if (localUserInfo == null) {
            return;
        }
        Map<String, String> attrs = userAttr.getAttrs();
        Iterator<Map.Entry<String, String>> iterator = attrs.entrySet().iterator();
        Map<String, Field> fieldHashMap = new HashMap<String, Field>();
        Field[] fields = localUserInfo.getClass().getFields();
        for (Field tempField : fields) {
            tempField.setAccessible(true);
            fieldHashMap.put(tempField.getName(), tempField);
        }
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (fieldHashMap.get(key) == null) {
                continue;
            }
            String name = fieldHashMap.get(key).getType().getName();
            try {
                switch (name) {
                    case "java.lang.String":
                        fieldHashMap.get(key).set(localUserInfo, value);
                        break;
                    case "int":
                        fieldHashMap.get(key).set(localUserInfo, Utils.parseInt(value));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(BusDefaultEvent.SHADOW_ROOM_LIST_UPDATE);
    }


    public WebSocketListenerImpl getShadowRoomListener() {
        return shadowRoomListener;
    }




    /* *
     //////////////////////////////////////--------------------------------
     *  刷新此时的列表
     *
     //////////////////////////////////////--------------------------------
     *
     * */

    private void initRoomUserInfoSuccess() {
        Log.i("ttttttt", "shadow @@@@ initRoomUserInfoSuccess  ");
        // Publishes this user's own attributes, then requests the user attribute sync with an
        // empty map. On failure the user sync is still requested. SHADOW_INIT_SUCCESS is posted at once,
        // before either network step completes.
        MeetingRoomManger.instance().setUserDefaultAttr(RoomLocalStatusConstants.hashRoomId, Integer.valueOf(RoomLocalStatusConstants.subRoomId), RoomLocalStatusConstants.lvb_user_id, roomShadowUserInfo, new NetResultCallback<String>() {
            @Override
            public void onSuccess(String t) {
                Log.i("ttttttt", "shadow  @@@@  sendSyncUserAttrInput  ");
                LocalDataSender.getInstance().sendSyncUserAttrInput(Integer.valueOf(RoomLocalStatusConstants.subRoomId), new LinkedHashMap<>());
            }

            @Override
            public void onFailure(String errorCode) {
                LocalDataSender.getInstance().sendSyncUserAttrInput(Integer.valueOf(RoomLocalStatusConstants.subRoomId), new LinkedHashMap<>());
            }
        });
        EventBus.getDefault().post(BusDefaultEvent.SHADOW_INIT_SUCCESS);
    }

    /**
     * Users with id <= 0 or a null role are dropped, and an existing key is never replaced.
     * isUpdate decides only whether SHADOW_ROOM_LIST_UPDATE is posted; for example, a new id with
     * isUpdate false is stored without posting, while an existing id with isUpdate true posts
     * without storing. Callers pass userId as the info's id + "".
     */
    public void addUserlistAndRefresh(String userId, RoomShadowUserInfo roomShadowUserInfo, boolean isUpdate) {
        try {
            if (roomShadowUserInfo.id <= 0 || roomShadowUserInfo.role == null) {
                return;
            }
            if (allShadowRoomUserMap.containsKey(userId)) {
                if (isUpdate) {
                    EventBus.getDefault().post(BusDefaultEvent.SHADOW_ROOM_LIST_UPDATE);
                    return;
                } else {
                    return;
                }
            }
            // Stored before the isUpdate check, so users on non-final sync pages are still kept,
            // silently.
            allShadowRoomUserMap.put(userId, roomShadowUserInfo);
            if (!isUpdate) {
                return;
            }
            EventBus.getDefault().post(BusDefaultEvent.SHADOW_ROOM_LIST_UPDATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
