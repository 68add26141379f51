package com.fentavo.meeting.agara.bean;

/**
 * Clears page pageId of group groupId.
 */
public class DrawClearAllBean extends WhiteBoardCommonBean {
}
