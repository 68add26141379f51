package com.fentavo.mobile.metting.meeting_android.net.response;

/**
 * 新建投票的返回: the new poll's id.
 */
public class PollNewBean {

    private int id;

    public int getId() {
        return id;
    }
}
