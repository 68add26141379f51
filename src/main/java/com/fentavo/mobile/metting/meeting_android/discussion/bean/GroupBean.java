/*
 * Holds one group for the discussion screens: its id, name, two user lists and an expanded flag.
 * realUsers holds the group's members, and showUsers is what GroupAdapter displays: empty when
 * collapsed and filled from realUsers when expanded. The setters store the given list references,
 * and the adapter adds to and clears showUsers in place, so it must be a mutable list.
 */
package com.fentavo.mobile.metting.meeting_android.discussion.bean;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;

import java.util.List;

/**
 * 分组信息实体
 */
public class GroupBean {
    private int groupId;
    private String groupName;
    private List<RoomUserInfo> showUsers; //要显示的用户
    private List<RoomUserInfo> realUsers; //分组内的用户
    /**
     * Kept in step with showUsers by GroupAdapter: true exactly while showUsers holds the members.
     */
    private boolean isExpand;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<RoomUserInfo> getShowUsers() {
        return showUsers;
    }

    public void setShowUsers(List<RoomUserInfo> showUsers) {
        this.showUsers = showUsers;
    }

    public List<RoomUserInfo> getRealUsers() {
        return realUsers;
    }

    public void setRealUsers(List<RoomUserInfo> realUsers) {
        this.realUsers = realUsers;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
