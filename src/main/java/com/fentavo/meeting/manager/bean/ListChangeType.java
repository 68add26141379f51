/*
 * Integer codes for an updated, added or departed user-list entry.
 */
package com.fentavo.meeting.manager.bean;

/**
 * 用户列表变化类型
 */
public class ListChangeType {
    public static final int UPDATE_TYPE = 0x1;
    public static final int ADD_TYPE = 0x2;
    public static final int LEAVE_TYPE = 0x3;
}
