/*
 * Singleton router for IM websocket events, where each listener is bound to one room through
 * getLvbRoomId. Room-scoped events (start, stop, user status, room and user attributes, attribute
 * syncs, join and kick-out) reach only listeners whose room id string equals the event's RoomId as
 * text. Socket open, custom messages and remote-login data go to every listener. Because it
 * extends WebSocketListener, the socket layer can hold it as its single listener while pages
 * register and unregister by object or by room id.
 */
package com.fentavo.meeting.manager.callback;

import android.util.Log;

import com.fentavo.meeting.im.bean.CustomMsg;
import com.fentavo.meeting.im.bean.KickOutOfRoom;
import com.fentavo.meeting.im.bean.RoomAttr;
import com.fentavo.meeting.im.bean.RoomStatus;
import com.fentavo.meeting.im.bean.UserAttr;
import com.fentavo.meeting.im.bean.UserStatus;
import com.fentavo.meeting.im.bean.output.SyncRoomAttrOutput;
import com.fentavo.meeting.im.bean.output.SyncUserAttrOutput;
import com.fentavo.meeting.manager.listener.WebSocketListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebSocketCBManager extends WebSocketListener {
    private static volatile WebSocketCBManager webSocketCBManager = null;
    private List<WebSocketListener> list = new ArrayList<>();

    /**
     * Double-checked lazy initialisation; the volatile field keeps a half-built instance from
     * being seen by other threads.
     */
    public static WebSocketCBManager getInstance() {
        if (null == webSocketCBManager) {
            synchronized (WebSocketCBManager.class) {
                if (null == webSocketCBManager) {
                    webSocketCBManager = new WebSocketCBManager();
                }
            }
        }
        return webSocketCBManager;
    }

    /**
     * Unlike the other callback managers here, registration is idempotent: a listener already
     * present is not added again, so each listener hears an event at most once.
     */
    public void register(WebSocketListener lvbCBWebSocketManager) {
        if (!list.contains(lvbCBWebSocketManager)) {
            list.add(lvbCBWebSocketManager);
        }
    }

    public void unRegister(WebSocketListener lvbCBWebSocketManager) {
        if (list.contains(lvbCBWebSocketManager)) {
            list.remove(lvbCBWebSocketManager);
        }
    }

    /**
     * Drops every listener tied to the given room id, not just the first. Removal goes through the
     * iterator so the list can shrink mid-traversal without a ConcurrentModificationException.
     */
    public void unRegister(String lvbRoomId) {
        Iterator<WebSocketListener> ol = list.iterator();
        while (ol.hasNext()) {
            WebSocketListener wol = ol.next();
            // The ids are compared with equals, so the match is exact and case-sensitive; for
            // example "12" does not match "012".
            if (wol.getLvbRoomId().equals(lvbRoomId)) {
                ol.remove();
            }
        }
    }

    public void removeAllRegister() {
        list.clear();
    }


    @Override
    public void onWebSocketOpen() {
        // Connection-level event with no room argument, so it is not filtered.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onWebSocketOpen();
        }
    }

    @Override
    public void onRoomStart(RoomStatus roomStatus, String sourceJson) {
        for (int i = 0; i < list.size(); i++) {
            // Appending an empty string turns RoomId into its text form, so a numeric id 1001
            // matches a listener registered with "1001"; listeners for other rooms are skipped.
            if (list.get(i).getLvbRoomId().equals(roomStatus.RoomId + "")) {
                list.get(i).onRoomStart(roomStatus, sourceJson);
            }
        }
    }

    @Override
    public void onRoomStop(RoomStatus roomStatus, String sourceJson) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLvbRoomId().equals(roomStatus.RoomId + "")) {
                list.get(i).onRoomStop(roomStatus, sourceJson);
            }
        }
    }

    @Override
    public void onUserStatus(UserStatus roomStatus, String sourceJson) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLvbRoomId().equals(roomStatus.RoomId + "")) {
                list.get(i).onUserStatus(roomStatus, sourceJson);
            }
        }
    }

    @Override
    public void onRoomAttr(RoomAttr roomAttr, String sourceJson) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLvbRoomId().equals(roomAttr.RoomId + "")) {
                list.get(i).onRoomAttr(roomAttr, sourceJson);
            }
        }
    }

    @Override
    public void onUserAttr(UserAttr userAttr, String sourceJson) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLvbRoomId().equals(userAttr.RoomId + "")) {
                list.get(i).onUserAttr(userAttr, sourceJson);
            }
        }
    }

    @Override
    public void onCustomMsg(CustomMsg customMsg, String sourceJson) {
        // Custom messages are not room-filtered; every listener receives them whatever room it is
        // bound to.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onCustomMsg(customMsg, sourceJson);
        }
    }

    @Override
    public void onSyncRoomAttrValue(SyncRoomAttrOutput syncRoomAttrOutput) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLvbRoomId().equals(syncRoomAttrOutput.RoomId + "")) {
                list.get(i).onSyncRoomAttrValue(syncRoomAttrOutput);
            }
        }
    }

    @Override
    public void onSyncUserAttrValue(SyncUserAttrOutput syncUserAttrOutput) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLvbRoomId().equals(syncUserAttrOutput.RoomId + "")) {
                list.get(i).onSyncUserAttrValue(syncUserAttrOutput);
            }
        }
    }

    @Override
    public void onJoinRoom(int roomId) {
        // Diagnostic logging of the list size and of each listener's room id before the join is
        // routed.
        Log.i("ttttttt", "onJoinRoom size = " + list.size());
        for (int i = 0; i < list.size(); i++) {
            Log.i("ttttttt", "x" + i + "   lvbroomid = " + list.get(i).getLvbRoomId());
            // roomId is an int here, so the same text comparison applies: joining room 7 notifies
            // only listeners whose id is "7".
            if (list.get(i).getLvbRoomId().equals(roomId + "")) {
                list.get(i).onJoinRoom(roomId);
            }
        }
    }

    @Override
    public void onKickOutOfRoom(KickOutOfRoom kickOutOfRoom, String sourceJson) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLvbRoomId().equals(kickOutOfRoom.RoomId + "")) {
                list.get(i).onKickOutOfRoom(kickOutOfRoom, sourceJson);
            }
        }
    }

    @Override
    public void onRemoteLoginData(String params) {
        // Not room-filtered: every listener receives the raw params string.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onRemoteLoginData(params);
        }
    }

}
