/*
 * Fans out control-channel callbacks to every registered RtmControlListener. It implements the
 * same interface, so code holding the single lazily created instance calls one method and each
 * listener in the list receives the same arguments, in registration order. Listeners join with
 * register and leave with unRegister or removeAllRegister, and that list is the only shared state.
 * The KIND strings are the message kinds that MessageManager switches on.
 */
package com.fentavo.meeting.agara.service.manager;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.ControlBreakoutGroupBean;
import com.fentavo.meeting.agara.bean.HandBean;
import com.fentavo.meeting.agara.bean.breakout.BroadcastMessageToRoomsBean;
import com.fentavo.meeting.agara.bean.breakout.CallHostToRoomBean;
import com.fentavo.meeting.agara.bean.breakout.MoveUserToOtherBreakoutRoomRequestBean;
import com.fentavo.meeting.agara.bean.breakout.RemoteCtlRequestBean;
import com.fentavo.meeting.agara.listener.RtmControlListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ControlCallBackManager implements RtmControlListener {

    /**
     * SOURCE retention drops the annotation after compilation, so it serves only as a holder for
     * these string constants, which are implicitly public static final as annotation members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KIND {
        String MSG_ANALYTICAL = "msg_analytical";
        String MSG_CONTROL = "msg_control";
        String MSG_CHAT = "msg_chat";
        String MSG_INTERACTIVE = "msg_interactive";
        String MSG_DRAWING = "msg_drawing";
    }


    private List<RtmControlListener> list = new ArrayList<>();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ControlCallBackManager observerManager;

    public static ControlCallBackManager getInstance(){
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (observerManager == null) {
            synchronized (ControlCallBackManager.class) {
                if (observerManager == null) {
                    observerManager = new ControlCallBackManager();
                }
            }
        }
        return observerManager;
    }


    /**
     * contains compares with equals, so registering the same listener twice keeps one entry and it
     * is notified once per event.
     */
    public void register(RtmControlListener mEtCallBack) {
        if (!list.contains(mEtCallBack))
            list.add(mEtCallBack);
    }

    public void unRegister(RtmControlListener mEtCallBack) {
        // Unregistering a listener that was never registered leaves the list unchanged.
        if (list.contains(mEtCallBack))
            list.remove(mEtCallBack);
    }

    public void removeAllRegister() {
        list.clear();
    }


    @Override
    public void update_ctl_hand(HandBean handBean, String from) {
        // Iterating over a copy means a listener that registers or unregisters from inside its
        // callback causes no ConcurrentModificationException, and the change applies from the next
        // dispatch. Every dispatch method below follows the same pattern.
        for (RtmControlListener listener : new ArrayList<>(list)) {
            listener.update_ctl_hand(handBean, from);
        }
    }

    @Override
    public void upd_custom_data(String userId, LinkedHashMap<Object, Object> customData) {
        for (RtmControlListener listener : new ArrayList<>(list)) {
            listener.upd_custom_data(userId, customData);
        }
    }

    @Override
    public void update_ctl_audio_change(ControlAudioChangeBean audioChangeBean, String from) {
        for (RtmControlListener listener : new ArrayList<>(list)) {
            listener.update_ctl_audio_change(audioChangeBean, from);
        }
    }

    @Override
    public void control_call_host_to_room(CallHostToRoomBean message, String from) {
        for (RtmControlListener listener : new ArrayList<>(list)) {
            listener.control_call_host_to_room(message, from);
        }
    }

    @Override
    public void control_broadcast_msg_to_rooms(BroadcastMessageToRoomsBean message, String from) {
        for (RtmControlListener listener : new ArrayList<>(list)) {
            listener.control_broadcast_msg_to_rooms(message, from);
        }
    }

    @Override
    public void control_move_user_to_room_req(MoveUserToOtherBreakoutRoomRequestBean message, String
            from) {
        for (RtmControlListener listener : new ArrayList<>(list)) {
            listener.control_move_user_to_room_req(message, from);
        }
    }

    @Override
    public void control_breakout_rooms(ControlBreakoutGroupBean controlBreakoutGroupBean, String from) {
        for (RtmControlListener listener : new ArrayList<>(list)) {
            listener.control_breakout_rooms(controlBreakoutGroupBean, from);
        }
    }

    @Override
    public void ctl_remotectl_request(RemoteCtlRequestBean message, String from) {
        for (RtmControlListener listener : new ArrayList<>(list)) {
            listener.ctl_remotectl_request(message, from);
        }
    }


}
