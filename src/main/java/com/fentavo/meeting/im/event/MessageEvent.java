/*
 * Listener for incoming room events: most methods hand over a parsed bean together with the room
 * ID it applies to, the two sync callbacks receive an output object, and the remote-login callback
 * receives only a raw string.
 */
package com.fentavo.meeting.im.event;

import com.fentavo.meeting.im.bean.CustomMsg;
import com.fentavo.meeting.im.bean.KickOutOfRoom;
import com.fentavo.meeting.im.bean.RoomAttr;
import com.fentavo.meeting.im.bean.RoomStatus;
import com.fentavo.meeting.im.bean.UserAttr;
import com.fentavo.meeting.im.bean.UserStatus;
import com.fentavo.meeting.im.bean.output.SyncRoomAttrOutput;
import com.fentavo.meeting.im.bean.output.SyncUserAttrOutput;

public interface MessageEvent {

    void onUserAttr(UserAttr userAttr, String roomID);

    void onUserStatus(UserStatus userStatus, String roomID);

    void onKickOutOfRoom(KickOutOfRoom kickOutOfRoom, String roomID);

    void onRoomAttr(RoomAttr roomAttr, String roomID);

    void onSyncUserAttrValue(SyncUserAttrOutput output);

    void onSyncRoomAttrValue(SyncRoomAttrOutput output);

    void onRoomStart(RoomStatus roomStatus, String roomID);

    void onRoomStop(RoomStatus roomStatus, String roomID);

    void onCustomMsg(CustomMsg customMsg, String roomID);

    /**
     * Takes the message as an unparsed string, unlike the bean-based callbacks.
     */
    void onChatAndWbAndLvb(String message, String roomID);

    void onRemoteLoginData(String message);

    /**
     * Reports the join outcome only as an int code, without a room ID.
     */
    void onJoinRoom(int code);

}
