/*
 * Process-wide holder for the current NormalRoom, created eagerly as one static instance and
 * reached through getInstance. setNormalRoom stores the room, and the three lookup methods forward
 * to it. Each lookup returns null while no room has been set, so callers must check for null.
 */
package com.fentavo.mobile.metting.meeting_android.activity.wrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.manager.manager.RoomLvbManager;
import com.fentavo.meeting.manager.utils.OrderArrayMap;
import com.fentavo.mobile.metting.meeting_android.activity.room.NormalRoom;

/**
 * 普通房间的缓存
 */
public class NormalRoomCache {


    public static NormalRoomCache getInstance() {
        return instance;
    }

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final NormalRoomCache instance = new NormalRoomCache();

    private NormalRoomCache(){

    }
    /**
     * Stays null until setNormalRoom is first called; nothing in this class clears it again.
     */
    @Nullable
    private NormalRoom normalRoom;

    public void setNormalRoom(@NonNull NormalRoom normalRoom) {
        this.normalRoom = normalRoom;
    }

    @Nullable
    public NormalRoom getNormalRoom() {
        return normalRoom;
    }

    @Nullable
    public RoomUserInfo getUserInfo(){
        if (normalRoom == null){
            return null;
        }
        return normalRoom.getUserInfo();
    }
    @Nullable
    public OrderArrayMap<String, RoomUserInfo> getAllUserMap(){
        if (normalRoom == null){
            return null;
        }
        return normalRoom.getAllNormalRoomUserMap();
    }
    public @Nullable
    RoomLvbManager getRoomLvbManager(){
        if (normalRoom == null){
            return null;
        }
        return normalRoom.getRoomLvbManager();
    }
}
