/*
 * Reports users who went offline as a list of user ids, with type inter_user_offline.
 */
package com.fentavo.meeting.agara.bean.interactive;

import java.util.List;

public class UserOfflineBean extends InteractiveBean
{
	public UserOfflineBean()
	{
		kind = "msg_interactive";
		type = "inter_user_offline";
	}
	
	public List<String> users;
}
