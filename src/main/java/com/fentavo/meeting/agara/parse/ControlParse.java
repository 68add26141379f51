/*
 * Dispatches control messages by their type string to handlers on Android's main thread.
 * parse_msg_control switches on bean.type and, for each known type, posts a Runnable to the shared
 * mainHandler. Inside that task the full serverJson is parsed into a type-specific bean and
 * handed, with the sender's userId, to ControlCallBackManager; for ctl_update it goes instead to
 * parse_ctl_update, which forwards whiteboard updates to WhiteCallbackManager. The caller's thread
 * only chooses the branch, and all parsing and callbacks happen later, in post order, on the main
 * looper. The nested StringDef annotations hold the accepted type strings.
 */
package com.fentavo.meeting.agara.parse;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringDef;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.ControlBean;
import com.fentavo.meeting.agara.bean.ControlBreakoutGroupBean;
import com.fentavo.meeting.agara.bean.HandBean;
import com.fentavo.meeting.agara.bean.UpdateWhiteBoardBean;
import com.fentavo.meeting.agara.bean.breakout.BroadcastMessageToRoomsBean;
import com.fentavo.meeting.agara.bean.breakout.CallHostToRoomBean;
import com.fentavo.meeting.agara.bean.breakout.MoveUserToOtherBreakoutRoomRequestBean;
import com.fentavo.meeting.agara.bean.breakout.RemoteCtlRequestBean;
import com.fentavo.meeting.agara.service.callback.WhiteCallbackManager;
import com.fentavo.meeting.agara.service.manager.ControlCallBackManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ControlParse {

    /**
     * Created when the class is first used and bound to the main looper, so posted work runs on
     * the UI thread whatever thread calls in. ChatParse posts through this same handler, so chat
     * and control callbacks are queued in a single order.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     *entry
     */
    public static void parse_msg_control(final ControlBean bean, final String userId,
                                         final String serverJson) {
        // bean supplies only the routing fields. A null bean.type throws NullPointerException
        // here, because a switch on a String calls hashCode. Types with no case fall to default,
        // and nothing is posted for them. For example, type ctl_hand posts a task that parses
        // serverJson as a HandBean and then calls update_ctl_hand(handBean, userId).
        switch (bean.type) {
            case MSG_CONTROL_TYPE.CTL_UPDATE:
                // Posting defers parse_ctl_update, so the whiteboard update runs on the main
                // thread after any tasks posted earlier.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        parse_ctl_update(bean,userId,serverJson);
                    }
                });

                break;
            case MSG_CONTROL_TYPE.CONTROL_BROADCAST_MSG_TO_ROOMS:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the task, on the main thread. It rereads the
                        // whole serverJson rather than the routing bean, so type-specific fields
                        // come from the raw message.
                        BroadcastMessageToRoomsBean broadcastMessageToRoomsBean = BroadcastMessageToRoomsBean.fromJson(serverJson, BroadcastMessageToRoomsBean.class);
                        ControlCallBackManager.getInstance().control_broadcast_msg_to_rooms(broadcastMessageToRoomsBean,userId);
                    }
                });

                break;
            case MSG_CONTROL_TYPE.CONTROL_MOVE_USER_TO_ROOM_REQ:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MoveUserToOtherBreakoutRoomRequestBean moveUserToOtherBreakoutRoomRequestBean = MoveUserToOtherBreakoutRoomRequestBean.fromJson(serverJson, MoveUserToOtherBreakoutRoomRequestBean.class);
                        ControlCallBackManager.getInstance().control_move_user_to_room_req(moveUserToOtherBreakoutRoomRequestBean,userId);
                    }
                });

                break;
            case MSG_CONTROL_TYPE.CONTROL_CALL_HOST_TO_ROOM:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CallHostToRoomBean callHostToRoomBean = CallHostToRoomBean.fromJson(serverJson, CallHostToRoomBean.class);
                        ControlCallBackManager.getInstance().control_call_host_to_room(callHostToRoomBean,userId);
                    }
                });

                break;
            case MSG_CONTROL_TYPE.CTL_CUSTOM_SIGNAL:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other branches, nothing is reparsed here. subType and data
                        // are read from the routing bean when the task runs, not when it is
                        // posted.
                        ControlCallBackManager.getInstance().upd_custom_data(bean.subType,bean.data);
                    }
                });
                break;
            case MSG_CONTROL_TYPE.CTL_HAND:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HandBean handBean = HandBean.fromJson(serverJson, HandBean.class);
                        ControlCallBackManager.getInstance().update_ctl_hand(handBean,userId);
                    }
                });
                break;
            case MSG_CONTROL_TYPE.CONTROL_AUDIO_CHANGE:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ControlAudioChangeBean audioChangeBean = ControlAudioChangeBean.fromJson(serverJson, ControlAudioChangeBean.class);
                        ControlCallBackManager.getInstance().update_ctl_audio_change(audioChangeBean,userId);
                    }
                });
                break;
            case MSG_CONTROL_TYPE.CONTROL_BREAKOUT_ROOMS:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ControlBreakoutGroupBean controlBreakoutGroupBean = ControlBreakoutGroupBean.fromJson(serverJson, ControlBreakoutGroupBean.class);
                        ControlCallBackManager.getInstance().control_breakout_rooms(controlBreakoutGroupBean,userId);
                    }
                });
                break;
            case MSG_CONTROL_TYPE.CTL_REMOTECTL_REQUEST:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RemoteCtlRequestBean remoteCtlRequestBean = RemoteCtlRequestBean.fromJson(serverJson, RemoteCtlRequestBean.class);
                        ControlCallBackManager.getInstance().ctl_remotectl_request(remoteCtlRequestBean,userId);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Called only from the task posted for ctl_update, so it already runs on the main thread and
     * calls WhiteCallbackManager directly without posting again. bean.updateType, not bean.type,
     * selects the branch.
     */
    private static void parse_ctl_update(final ControlBean bean,
                                         final String userId,
                                         final String serverJson){
        // bean.updateType must be non-null for the same String-switch reason. Of the five
        // CTL_UPDATE values only upd_whiteboard is handled; the rest reach default and do nothing.
        switch (bean.updateType) {
            case CTL_UPDATE.UPD_WHITEBOARD:
                final UpdateWhiteBoardBean updateWhiteBoardBean = UpdateWhiteBoardBean.fromJson(serverJson, UpdateWhiteBoardBean.class);
                WhiteCallbackManager.getInstance().upd_whiteboard(updateWhiteBoardBean);
                break;
            default:
                break;
        }
    }

    /**
     * Source-retention StringDef: lint checks annotated strings against these values, but nothing
     * survives compilation, so runtime code sees plain Strings.
     */
    @StringDef({
            CTL_UPDATE.UPD_POWER,
            CTL_UPDATE.UPD_CHAT,
            CTL_UPDATE.UPD_WHITEBOARD,
            CTL_UPDATE.UPD_VIDEO_PLAYER,
            CTL_UPDATE.UPD_COURSEWARE_STATE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CTL_UPDATE {
        String UPD_POWER = "upd_power";
        String UPD_CHAT = "upd_chat";
        String UPD_WHITEBOARD = "upd_whiteboard";
        String UPD_VIDEO_PLAYER = "upd_video_player";
        String UPD_COURSEWARE_STATE = "upd_courseware_state";
    }

    /**
     * Hand-raise action strings. No code in this file reads them, because the ctl_hand branch
     * passes the parsed HandBean on unchanged.
     */
    @StringDef({
            CTL_HAND.RTC_ACT_REQUEST,
            CTL_HAND.RTC_CANCEL,
            CTL_HAND.RTC_ACT_ACK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CTL_HAND {
        String RTC_ACT_REQUEST = "rtc_act_request";  //举手
        String RTC_CANCEL = "rtc_cancel";            //取消举手
        String RTC_ACT_ACK = "rtc_act_ack";
    }

    /**
     * These are the values that parse_msg_control compares bean.type against, and each switch case
     * uses one of these constants. Changing a value therefore changes which incoming messages
     * match.
     */
    @StringDef({
            MSG_CONTROL_TYPE.CTL_UPDATE,
            MSG_CONTROL_TYPE.CONTROL_AUDIO_CHANGE,
            MSG_CONTROL_TYPE.CTL_HAND,
            MSG_CONTROL_TYPE.CONTROL_BROADCAST_MSG_TO_ROOMS,
            MSG_CONTROL_TYPE.CONTROL_BREAKOUT_ROOMS,
            MSG_CONTROL_TYPE.CONTROL_CALL_HOST_TO_ROOM,
            MSG_CONTROL_TYPE.CONTROL_MOVE_USER_TO_ROOM_REQ,
            MSG_CONTROL_TYPE.CTL_REMOTECTL_REQUEST,
            MSG_CONTROL_TYPE.CTL_REMOTECTL_RESPONSE,
            MSG_CONTROL_TYPE.CTL_CUSTOM_SIGNAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MSG_CONTROL_TYPE {
        String CTL_UPDATE = "ctl_update";         //业务数据
        String CONTROL_AUDIO_CHANGE = "ctl_audio_change";         //音源变化支持 ctl_audio_change
        //举手支持 ctl_hand
        String CTL_HAND = "ctl_hand";
        String CONTROL_BROADCAST_MSG_TO_ROOMS = "ctl_broadcast_message_to_rooms";     //broadcastMessageToRoom
        String CONTROL_BREAKOUT_ROOMS ="ctl_breakout_rooms";

        String CONTROL_CALL_HOST_TO_ROOM = "ctl_call_host_to_room";

        String CONTROL_MOVE_USER_TO_ROOM_REQ = "ctl_move_user_to_room_request";

        String CTL_REMOTECTL_REQUEST = "ctl_remotectl_request";

        String CTL_REMOTECTL_RESPONSE = "ctl_remotectl_response";

        String CTL_CUSTOM_SIGNAL = "ctl_custom_signal";
    }
}
