package com.fentavo.mobile.metting.meeting_android.net.response;

/**
 * 加入课堂的返回. No field of it is read.
 */
public class ResponseJoinClassRoomBean {
}
