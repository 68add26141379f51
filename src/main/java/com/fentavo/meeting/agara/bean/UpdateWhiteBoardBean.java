package com.fentavo.meeting.agara.bean;

import java.util.ArrayList;

/**
 * Whole state of one whiteboard group (ctl_update / upd_whiteboard): its pages, page count and
 * groupState (active, prev_active or inactive).
 */
public class UpdateWhiteBoardBean extends CommonBean {
    public ArrayList<ControlBean.pages> pages;
    public int groupId;
    public int pageCount;
    public String groupState;
}
