/*
 * Holds the joined room's id, read back through getRoomId.
 */
package com.fentavo.meeting.im.bean.output;

/**
 * 加入房间输出参数
 */
public class JoinRoomOutput {

    /**
     * 房间id
     */
    public int RoomId;

    public int getRoomId() {
        return RoomId;
    }
}
