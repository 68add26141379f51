/*
 * Single-constant enum whose only value signals an update to group members.
 */
package com.fentavo.mobile.metting.meeting_android.event;

public enum  BusImDefaultEvent {

    UPDATE_GROUP_MEMBER

}
