/*
 * Announces that the user userId came online, with type inter_user_online.
 */
package com.fentavo.meeting.agara.bean.interactive;

public class UserInnerBean extends InteractiveBean
{
	public UserInnerBean()
	{
		kind = "msg_interactive";
		type = "inter_user_online";
	}
	
	public String userId;
}
