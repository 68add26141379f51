/*
 * Carries a group id, page id and count that are read back through getters; the field defaults
 * never survive, since the only constructor assigns all three.
 */
package com.fentavo.meeting.manager.bean;

public class WbAndPptPositonRecodeBean {
    int groupId = -1;
    int pageId = 1;
    int count = 0;

    public WbAndPptPositonRecodeBean(int groupId, int pageId, int count) {
        this.groupId = groupId;
        this.pageId = pageId;
        this.count = count;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getCount() {
        return count;
    }
}
