package com.fentavo.mobile.metting.meeting_android.bean;

/**
 * One poll in a room's list. status: 0 not started, 1 in progress, 2 ended; share tells whether
 * the results are published.
 */
public class VoteListBean {

    private int id;
    private String title;
    private int status;
    private boolean share;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShare() {
        return share;
    }
}
