/*
 * Cancels an interactive request. The constructor presets kind to msg_interactive and type to
 * inter_cancel, and info names both sides' user and room ids.
 */
package com.fentavo.meeting.agara.bean.interactive;

public class InterCancelBean extends InteractiveBean
{
	public InterCancelBean()
	{
		kind = "msg_interactive";
		type = "inter_cancel";
	}
	
	public Info info;
	
	public static class Info
	{
		public String userId;
		public String roomId;
		public String targetUserId;
		public String targetRoomId;
	}
}
