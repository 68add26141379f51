/*
 * Request parameter holding the integer id of the room to leave.
 */
package com.fentavo.meeting.im.bean.input;

/**
 * 离开房间输入参数
 */
public class LeaveRoomInput {

    /**
     * 房间id
     */
    public int RoomId;

    public LeaveRoomInput(int roomId) {
        RoomId = roomId;
    }
}
