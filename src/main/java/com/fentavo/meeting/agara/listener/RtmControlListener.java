/*
 * Receives control messages, each with the sending peer's id. They cover custom key-value data,
 * audio changes, hand updates, and breakout-room actions such as grouping rooms, calling the host
 * in, broadcasting to rooms and moving users, plus remote-control requests. Each callback except
 * custom data gets a typed bean.
 */
package com.fentavo.meeting.agara.listener;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.ControlBreakoutGroupBean;
import com.fentavo.meeting.agara.bean.HandBean;
import com.fentavo.meeting.agara.bean.breakout.BroadcastMessageToRoomsBean;
import com.fentavo.meeting.agara.bean.breakout.CallHostToRoomBean;
import com.fentavo.meeting.agara.bean.breakout.MoveUserToOtherBreakoutRoomRequestBean;
import com.fentavo.meeting.agara.bean.breakout.RemoteCtlRequestBean;

import java.util.LinkedHashMap;

public interface RtmControlListener {
    /**
     * The map keeps keys in insertion order, and its keys and values are untyped Objects.
     */
    void upd_custom_data(String peerId, LinkedHashMap<Object, Object> map);

    void update_ctl_audio_change(ControlAudioChangeBean controlBean, String peerId);

    void update_ctl_hand(HandBean handBean, String peerId);

    void control_breakout_rooms(ControlBreakoutGroupBean controlBreakoutGroupBean, String peerId);

    void control_call_host_to_room(CallHostToRoomBean callHostToRoomBean, String peerId);

    void control_broadcast_msg_to_rooms(BroadcastMessageToRoomsBean broadcastMessageToRoomsBean, String peerId);

    /**
     * One request can move several users, because the bean holds a list of user ids.
     */
    void control_move_user_to_room_req(MoveUserToOtherBreakoutRoomRequestBean moveUserToOtherBreakoutRoomRequestBean, String peerId);

    void ctl_remotectl_request(RemoteCtlRequestBean remoteCtlRequestBean, String peerId);
}
