/*
 * Base class for receivers of websocket room events. Subclasses must handle socket open, room
 * start and stop, user status, room and user attribute changes, and custom messages. They must
 * also handle attribute sync results, room join, being kicked out and remote login data. Most
 * events carry the parsed bean together with the raw server JSON.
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

public abstract class WebSocketListener {
    /**
     * Live-broadcast room id held next to the handlers. It has no default, so it is null until
     * setLvbRoomId is called, and subclasses can read it directly.
     */
    protected String lvbRoomId;

    public String getLvbRoomId() {
        return lvbRoomId;
    }

    public void setLvbRoomId(String lvbRoomId) {
        this.lvbRoomId = lvbRoomId;
    }

    public  abstract void onWebSocketOpen();

    public abstract void onRoomStart(RoomStatus roomStatus, String serverJson);

    public abstract void onRoomStop(RoomStatus roomStatus, String serverJson);

    public abstract void onUserStatus(UserStatus userStatus, String serverJson);

    public abstract void onRoomAttr(RoomAttr roomAttr, String serverJson);

    public abstract void onUserAttr(UserAttr userAttr, String serverJson);

    public abstract void onCustomMsg(CustomMsg customMsg, String serverJson);

    public abstract void onSyncRoomAttrValue(SyncRoomAttrOutput syncRoomAttrOutput);

    public abstract void onSyncUserAttrValue(SyncUserAttrOutput syncUserAttrOutput);

    public abstract void onJoinRoom(int roomId);

    public abstract void onKickOutOfRoom(KickOutOfRoom kickOutOfRoom,String key);

    public abstract void onRemoteLoginData(String system);
}
