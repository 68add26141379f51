/*
 * Field-free marker type whose instances carry no data beyond their class.
 */
package com.fentavo.mobile.metting.meeting_android.event;

public class UpdateLocalUserInfoEvent {
}
