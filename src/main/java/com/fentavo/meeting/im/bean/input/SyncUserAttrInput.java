/*
 * Request parameter naming the integer room whose user attributes are synced.
 */
package com.fentavo.meeting.im.bean.input;

/**
 * 同步用户信息输入参数
 */
public class SyncUserAttrInput {

    /**
     * 房间id
     */
    public int RoomId;

    public SyncUserAttrInput(int roomId) {
        RoomId = roomId;
    }
}
