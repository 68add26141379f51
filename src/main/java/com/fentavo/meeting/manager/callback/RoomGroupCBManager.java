/*
 * Singleton dispatcher for breakout-room control events. RoomGroupListener implementations
 * register here, and each override relays the event bean and the creator id to every listener in
 * the order they were added. Because it is a RoomGroupListener itself, it can be handed to the
 * code that raises these events in place of a single listener.
 */
package com.fentavo.meeting.manager.callback;

import com.fentavo.meeting.agara.bean.ControlBreakoutGroupBean;
import com.fentavo.meeting.agara.bean.breakout.BroadcastMessageToRoomsBean;
import com.fentavo.meeting.agara.bean.breakout.CallHostToRoomBean;
import com.fentavo.meeting.agara.bean.breakout.MoveUserToOtherBreakoutRoomRequestBean;
import com.fentavo.meeting.manager.listener.RoomGroupListener;

import java.util.ArrayList;
import java.util.List;

public class RoomGroupCBManager implements RoomGroupListener {
    private List<RoomGroupListener> list = new ArrayList<>();
    private static volatile RoomGroupCBManager chatManager = null;

    /**
     * Lazy singleton built under a class lock and rechecked inside it, so concurrent first calls
     * create only one instance.
     */
    public static RoomGroupCBManager getInstance() {
        if (null == chatManager) {
            synchronized (RoomGroupCBManager.class) {
                if (null == chatManager) {
                    chatManager = new RoomGroupCBManager();
                }
            }
        }
        return chatManager;
    }

    /**
     * Duplicates are accepted; a listener added twice is invoked twice per event.
     */
    public void register(RoomGroupListener roomListener) {
        list.add(roomListener);
    }

    /**
     * The contains check only skips a remove that would do nothing; for a duplicated listener,
     * just the first occurrence is dropped.
     */
    public void unRegister(RoomGroupListener roomListener) {
        if (list.contains(roomListener)) {
            list.remove(roomListener);
        }
    }

    /**
     * Drops every listener; later events reach no one until register is called again.
     */
    public void removeAllRegister() {
        list.clear();
    }


    /**
     * 呼叫主持人到分组房间。
     */
    @Override
    public void control_call_host_to_room(CallHostToRoomBean callHostToRoomBean, String creatorId) {
        // The loop bound is re-read on each pass, so a listener added during dispatch is also
        // called in this same pass.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).control_call_host_to_room(callHostToRoomBean, creatorId);
        }
    }

    /**
     * 主持人向所有房间发送消息。
     */
    @Override
    public void control_broadcast_msg_to_rooms(BroadcastMessageToRoomsBean broadcastMessageToRoomsBean, String creatorId) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).control_broadcast_msg_to_rooms(broadcastMessageToRoomsBean, creatorId);
        }
    }

    /**
     * 主持人把某人移动到其它分组
     */
    @Override
    public void control_move_user_to_room_req(MoveUserToOtherBreakoutRoomRequestBean moveUserToOtherBreakoutRoomRequestBean, String creatorId) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).control_move_user_to_room_req(moveUserToOtherBreakoutRoomRequestBean, creatorId);
        }
    }

    /**
     * 控制分组讨论。
     */
    @Override
    public void control_breakout_rooms(ControlBreakoutGroupBean controlBreakoutGroupBean, String creatorId) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).control_breakout_rooms(controlBreakoutGroupBean, creatorId);
        }
    }

}
