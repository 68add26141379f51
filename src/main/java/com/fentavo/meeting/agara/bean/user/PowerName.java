/*
 * String keys for user permissions and attributes.
 */
package com.fentavo.meeting.agara.bean.user;

/**
 * 用户权限名称
 */
public class PowerName {
    public final static String CHAT = "chat";
    public final static String AUDIO = "audio";
    public final static String VIDEO = "video";
    public final static String HAND = "hand";
    /**
     * The whiteboard key is "drawing", not the wb spelling used for the field names.
     */
    public final static String WB = "drawing";
    public final static String NAME = "name";
    public final static String PLATFORM = "platform";
}
