/*
 * Request parameter naming the integer room whose attributes are synced.
 */
package com.fentavo.meeting.im.bean.input;

/**
 * 同步房间信息输入参数
 */
public class SyncRoomAttrInput {

    /**
     * 房间id
     */
    public int RoomId;

    public SyncRoomAttrInput(int roomId) {
        RoomId = roomId;
    }
}
