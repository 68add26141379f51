/*
 * Receives decoded websocket events and forwards them to the shared WebSocketCBManager, dropping
 * the local user's own custom echoes. Sync, join, kick-out and remote-login events pass through
 * without filtering. Chat, whiteboard and live-broadcast payloads are parsed as CustomMsg and
 * handed to the SDK's message event. When such a payload comes from another user and has a body,
 * it is also decoded as a control message for MessageManager.
 */
package com.fentavo.meeting.manager.router;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fentavo.meeting.agara.bean.CommonBean;
import com.fentavo.meeting.agara.bean.ControlBean;
import com.fentavo.meeting.agara.service.manager.MessageManager;
import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.bean.CustomMsg;
import com.fentavo.meeting.im.bean.KickOutOfRoom;
import com.fentavo.meeting.im.bean.RoomAttr;
import com.fentavo.meeting.im.bean.RoomStatus;
import com.fentavo.meeting.im.bean.UserAttr;
import com.fentavo.meeting.im.bean.UserStatus;
import com.fentavo.meeting.im.bean.output.SyncRoomAttrOutput;
import com.fentavo.meeting.im.bean.output.SyncUserAttrOutput;
import com.fentavo.meeting.im.event.MessageEvent;
import com.fentavo.meeting.manager.callback.WebSocketCBManager;

public class WebsocketRouter implements MessageEvent {

    /**
     * Id of the local user, fixed at construction and compared against each event's sender id.
     */
    private int lvbUserId;
    private Gson gson = new Gson();

    public WebsocketRouter(int lvbUserId) {
        this.lvbUserId = lvbUserId;
    }

    @Override
    public void onRoomStart(RoomStatus roomStatus, String serverJson) {
        // An event is dropped only when both conditions hold. With lvbUserId 42, an event from
        // SenderId 42 with MsgType "custom" is skipped. The same sender with another MsgType, or
        // any other sender, is forwarded. MsgType is read only when the sender matches, and the
        // next four handlers apply the same rule.
        if (roomStatus.SenderId == lvbUserId && roomStatus.MsgType.equals("custom")) {
            return;
        }
        WebSocketCBManager.getInstance().onRoomStart(roomStatus, serverJson);
    }

    @Override
    public void onRoomStop(RoomStatus roomStatus, String serverJson) {
        if (roomStatus.SenderId == lvbUserId && roomStatus.MsgType.equals("custom")) {
            return;
        }
        WebSocketCBManager.getInstance().onRoomStop(roomStatus, serverJson);
    }

    @Override
    public void onUserStatus(UserStatus userStatus, String serverJson) {
        if (userStatus.SenderId == lvbUserId && userStatus.MsgType.equals("custom")) {
            return;
        }
        WebSocketCBManager.getInstance().onUserStatus(userStatus, serverJson);
    }

    @Override
    public void onRoomAttr(RoomAttr roomAttr, String serverJson) {
        if (roomAttr.SenderId == lvbUserId && roomAttr.MsgType.equals("custom")) {
            return;
        }
        WebSocketCBManager.getInstance().onRoomAttr(roomAttr, serverJson);

    }

    @Override
    public void onUserAttr(UserAttr userAttr, String serverJson) {
        if (userAttr.SenderId == lvbUserId && userAttr.MsgType.equals("custom")) {
            return;
        }
        WebSocketCBManager.getInstance().onUserAttr(userAttr, serverJson);
    }

    @Override
    public void onCustomMsg(CustomMsg customMsg, String serverJson) {
    }


    @Override
    public void onSyncRoomAttrValue(SyncRoomAttrOutput syncRoomAttrOutput) {
        WebSocketCBManager.getInstance().onSyncRoomAttrValue(syncRoomAttrOutput);
    }

    @Override
    public void onSyncUserAttrValue(SyncUserAttrOutput syncUserAttrOutput) {
        WebSocketCBManager.getInstance().onSyncUserAttrValue(syncUserAttrOutput);
    }

    @Override
    public void onJoinRoom(int roomId) {
        Log.i("ttttttt", "onJoinRoom  roomId = " + roomId);
        WebSocketCBManager.getInstance().onJoinRoom(roomId);
    }

    @Override
    public void onChatAndWbAndLvb(String method, String serverJson) {
        // The raw JSON is parsed once into CustomMsg. The SDK's message event receives it before
        // the sender check, so it also sees the user's own messages.
        CustomMsg customMsg1 = gson.fromJson(serverJson, CustomMsg.class);
        RTMCoreSDK.getInstance().getMessageEvent().onCustomMsg(customMsg1, serverJson);

        // Own messages stop here, so the local user does not act on control commands it sent
        // itself.
        if (customMsg1.getSenderId() == lvbUserId) {
            return;
        }
        String message = customMsg1.getMessage();
        // A null or empty message body carries no control payload to parse.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            // The message text is parsed as a CommonBean and dispatched with the sender id as a
            // string plus the receive type. Any exception from parsing or dispatch is printed and
            // dropped, so it does not propagate out of this callback.
            CommonBean msg = ControlBean.fromJson(message, CommonBean.class);
            MessageManager.parseChannelMessageReceived(msg, message, "" + customMsg1.getSenderId(), customMsg1.getRecvType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKickOutOfRoom(KickOutOfRoom kickOutOfRoom, String key) {
        WebSocketCBManager.getInstance().onKickOutOfRoom(kickOutOfRoom, key);
    }

    @Override
    public void onRemoteLoginData(String key) {
        WebSocketCBManager.getInstance().onRemoteLoginData(key);
    }


}
