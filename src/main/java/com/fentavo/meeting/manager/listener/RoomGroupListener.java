/*
 * Callback contract for breakout-room control events. Each method gets a parsed control bean plus
 * the raw server JSON it came from. The events are room control, broadcasts to rooms, calling the
 * host into a room and requests to move a user between rooms.
 */
package com.fentavo.meeting.manager.listener;

import com.fentavo.meeting.agara.bean.ControlBreakoutGroupBean;
import com.fentavo.meeting.agara.bean.breakout.BroadcastMessageToRoomsBean;
import com.fentavo.meeting.agara.bean.breakout.CallHostToRoomBean;
import com.fentavo.meeting.agara.bean.breakout.MoveUserToOtherBreakoutRoomRequestBean;

public interface RoomGroupListener {
    void control_breakout_rooms(ControlBreakoutGroupBean bgroup, String serverJson);

    void control_broadcast_msg_to_rooms(BroadcastMessageToRoomsBean broadcastMessageToRoomsBean, String serverJson);

    void control_call_host_to_room(CallHostToRoomBean callHostToRoomBean, String serverJson);

    void control_move_user_to_room_req(MoveUserToOtherBreakoutRoomRequestBean moveUserToOtherBreakoutRoomRequestBean, String serverJson);

}
