/*
 * Manages one live-broadcast session: initLvbManager initialises the RtcManager engine, joins a
 * channel as audience and creates the LvbManager that getLvbManager returns, reporting the outcome
 * through SdkInitResult. The static room id, app key and uid are shared by all instances.
 * leaveRoom tears down only the engine and live-broadcast listeners, while release also resets the
 * statics and clears chat, whiteboard and control listeners.
 */
package com.fentavo.meeting.agara.service.manager;

import android.content.Context;

import com.fentavo.meeting.agara.callback.SdkInitResult;
import com.fentavo.meeting.agara.manager.RtcManager;
import com.fentavo.meeting.agara.service.callback.ChatCallbackManager;
import com.fentavo.meeting.agara.service.callback.LvbCallbackManager;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;

import io.agora.rtc.Constants;

public class RoomManager{

    public static String lvbRoomId;
    public static String appKey;
    public static int uid = 0;

    private LvbManager lvbManager;

    public String getRoomId(){
        return lvbRoomId;
    }

    public void leaveRoom() {
        LvbCallbackManager.getInstance().removeAllRegister();
        // After this, getLvbManager returns null until initLvbManager succeeds again.
        lvbManager = null;
        RtcManager.instance().release();
    }

    public void release() {
        RtcManager.instance().release();
        lvbManager = null;

        RoomManager.lvbRoomId = "";
        RoomManager.appKey = "";

        ChatCallbackManager.getInstance().removeAllRegister();
        LvbCallbackManager.getInstance().removeAllRegister();
        WhiteCallbackManager.getInstance().removeAllRegister();
        ControlCallBackManager.getInstance().removeAllRegister();
        RoomManager.uid = 0;
    }

    public void initLvbManager(Context context, String token, String appId, String channelName,
                                   int uid, String mVideoDimenIndex,
                                   int mCameraDirection, SdkInitResult result) {

        try {
            RtcManager.instance().init(context, appId, mVideoDimenIndex, mCameraDirection);
        } catch (Exception e) {
            e.printStackTrace();
            result.initFailed(e.toString());
            // On failure, lvbManager is left as it was and initSuccess is not called.
            return;
        }
        // Profile and role are set before joinChannel so the client enters as an audience member
        // of a live-broadcasting channel.
        RtcManager.instance().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        RtcManager.instance().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        // uid here is the parameter, which shadows the static RoomManager.uid, and this method
        // leaves the static unchanged.
        RtcManager.instance().joinChannel(token, channelName, uid);
        RtcManager.instance().enableLocalVideo(true);

        lvbManager = new LvbManager();
        // Reports the static lvbRoomId, not channelName, so callers get whatever id was stored
        // before this call, and after release that is an empty string.
        result.initSuccess(lvbRoomId, appId);

    }

    /**
     *获取直播管理类
     */
    public LvbManager getLvbManager() {
        return lvbManager;
    }
}
