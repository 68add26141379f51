/*
 * Enumerates data-free signals, such as finishing screens, toggling the keyboard and refreshing
 * room lists; receivers tell them apart by constant alone.
 */
package com.fentavo.mobile.metting.meeting_android.event;

public enum  BusDefaultEvent {
    FINISH_ALL,

    SHOW_KEY_BROAD,

    HIDE_KEY_BROAD,

    UPDATE_STAGE_LIST,

    UPDATE_COURSE_STATE,

    FINISH_CHAT_PAGE,

    SHADOW_INIT_SUCCESS,

    SHADOW_ROOM_LIST_UPDATE,

    NORMAL_ROOM_LIST_UPDATE,

    UPDATE_GROUP_INFO,

    ROOM_PUSH_STARTED,

    KICK_OUT_OF_ROOM,

    ROOM_STOP
}
