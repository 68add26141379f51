/*
 * Read-only poll holder whose questions reuse VoteResultBean.Questions, so editing, voting and
 * result views share the same question and option types.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

import java.util.List;

/**
 * A poll's content for editing or voting (poll_detail, poll_answer).
 */
public class VideoDetailBean {

    private String title;
    private boolean is_anonymous;
    private List<VoteResultBean.Questions> questions;

    public String getTitle() {
        return title;
    }

    public boolean isIs_anonymous() {
        return is_anonymous;
    }

    public List<VoteResultBean.Questions> getQuestions() {
        return questions;
    }
}
