package com.fentavo.meeting.agara.bean;

/**
 * Removes the item targetId from page pageId of group groupId.
 */
public class DrawRevokeBean extends WhiteBoardCommonBean {
    public String targetId;
}
