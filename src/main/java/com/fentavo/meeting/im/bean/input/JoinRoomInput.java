/*
 * Request parameter holding the integer id of the room to join.
 */
package com.fentavo.meeting.im.bean.input;

/**
 * 加入房间输入参数
 */
public class JoinRoomInput {

    /**
     * 房间id
     */
    public int RoomId;

    public JoinRoomInput(int roomId) {
        RoomId = roomId;
    }
}
