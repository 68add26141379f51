/*
 * Routes one decoded message JSON by its category string to the matching method of the message
 * event listener held by RTMCoreSDK. LocalDataReceiver.onReceivedMessage calls dispatchMessage for
 * every entry of a batch. Status, attribute and kick-out categories are parsed with the shared
 * Gson into their bean type and handed over together with the raw JSON. Chat, whiteboard and
 * control go unparsed to one shared callback.
 */
package com.fentavo.meeting.im.core;

import android.util.Log;

import com.google.gson.Gson;
import com.fentavo.meeting.im.RTMCoreSDK;
import com.fentavo.meeting.im.bean.KickOutOfRoom;
import com.fentavo.meeting.im.bean.RoomAttr;
import com.fentavo.meeting.im.bean.RoomStatus;
import com.fentavo.meeting.im.bean.UserAttr;
import com.fentavo.meeting.im.bean.UserStatus;

public class LocalMessageParser {

    private static final String TAG = LocalMessageParser.class.getSimpleName();
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static LocalMessageParser instance = null;

    public Gson gson = new Gson();
    public static LocalMessageParser getInstance() {
        if (instance == null) {
            instance = new LocalMessageParser();
        }
        return instance;
    }


    public void dispatchMessage(String category, String sourceJson) {

        Log.d(TAG, "dispatchMessage 收到消息  :" + category + " sourceJson = " + sourceJson);
        // Switching on a null category throws NullPointerException; when the call comes from
        // onReceivedMessage, that exception is caught and logged there. Categories not listed fall
        // to default and are dropped without any callback.
        switch (category) {
            case "room_start": {

                RoomStatus roomStartStatus = gson.fromJson(sourceJson, RoomStatus.class);
                RTMCoreSDK.getInstance().getMessageEvent().onRoomStart(roomStartStatus,sourceJson);

                break;
            }
            case "room_stop": {

                RoomStatus roomStopStatus = gson.fromJson(sourceJson, RoomStatus.class);
                RTMCoreSDK.getInstance().getMessageEvent().onRoomStop(roomStopStatus,sourceJson);

                break;
            }
            case "user_status": {
                UserStatus roomStatus = gson.fromJson(sourceJson, UserStatus.class);
                RTMCoreSDK.getInstance().getMessageEvent().onUserStatus(roomStatus,sourceJson);

                break;
            }
            case "room_attr": {
                RoomAttr roomAttr = gson.fromJson(sourceJson, RoomAttr.class);
                RTMCoreSDK.getInstance().getMessageEvent().onRoomAttr(roomAttr,sourceJson);
                break;
            }
            case "user_attr": {
                UserAttr userAttr = gson.fromJson(sourceJson, UserAttr.class);
                RTMCoreSDK.getInstance().getMessageEvent().onUserAttr(userAttr,sourceJson);
                break;
            }
            case "kickout_of_room": {
                KickOutOfRoom kickOutOfRoom = gson.fromJson(sourceJson, KickOutOfRoom.class);
                RTMCoreSDK.getInstance().getMessageEvent().onKickOutOfRoom(kickOutOfRoom,sourceJson);
                break;
            }

            // These three are left unparsed because they share one callback, which receives the
            // category name to tell them apart.
            case "chat":
            case "whiteboard":
            case "control":
                RTMCoreSDK.getInstance().getMessageEvent().onChatAndWbAndLvb(category,sourceJson);
                break;
            default:
                break;

        }
    }

}
