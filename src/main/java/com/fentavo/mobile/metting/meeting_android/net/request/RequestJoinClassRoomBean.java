/*
 * Request body holding one lesson id as a long, read and set through its getter and setter.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

public class RequestJoinClassRoomBean {
    private long lesson_id;

    public long getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(long lesson_id) {
        this.lesson_id = lesson_id;
    }
}
