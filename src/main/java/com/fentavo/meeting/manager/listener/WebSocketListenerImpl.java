/*
 * No-op implementation of all twelve WebSocketListener callbacks, so a subclass can override only
 * the events it cares about. It inherits the lvbRoomId accessors unchanged.
 */
package com.fentavo.meeting.manager.listener;

import com.fentavo.meeting.im.bean.CustomMsg;
import com.fentavo.meeting.im.bean.KickOutOfRoom;
import com.fentavo.meeting.im.bean.RoomAttr;
import com.fentavo.meeting.im.bean.RoomStatus;
import com.fentavo.meeting.im.bean.UserAttr;
import com.fentavo.meeting.im.bean.UserStatus;
import com.fentavo.meeting.im.bean.output.SyncRoomAttrOutput;
import com.fentavo.meeting.im.bean.output.SyncUserAttrOutput;

public class WebSocketListenerImpl extends WebSocketListener {

    @Override
    public void onWebSocketOpen() {
    }

    @Override
    public void onRoomStart(RoomStatus roomStatus, String serverJson) {
    }

    @Override
    public void onRoomStop(RoomStatus roomStatus, String serverJson) {
    }

    /**
     * The parameter is named roomStatus but its type is UserStatus, and only the type matters for
     * the override.
     */
    @Override
    public void onUserStatus(UserStatus roomStatus, String serverJson) {
    }

    @Override
    public void onRoomAttr(RoomAttr roomAttr, String serverJson) {
    }

    @Override
    public void onUserAttr(UserAttr userAttr, String serverJson) {
    }

    @Override
    public void onCustomMsg(CustomMsg customMsg, String serverJson) {
    }

    @Override
    public void onSyncRoomAttrValue(SyncRoomAttrOutput syncRoomAttrOutput) {
    }

    @Override
    public void onSyncUserAttrValue(SyncUserAttrOutput syncUserAttrOutput) {
    }

    @Override
    public void onJoinRoom(int roomId) {
    }

    /**
     * This body is empty too, so a kick-out notice is ignored unless a subclass overrides this
     * method.
     */
    @Override
    public void onKickOutOfRoom(KickOutOfRoom kickOutOfRoom, String key) {

    }

    @Override
    public void onRemoteLoginData(String system) {

    }


}
