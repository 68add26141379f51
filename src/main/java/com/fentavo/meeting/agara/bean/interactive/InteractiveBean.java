/*
 * Base class for the interactive payloads, adding a type string to CommonBean.
 */
package com.fentavo.meeting.agara.bean.interactive;

import com.fentavo.meeting.agara.bean.CommonBean;

public class InteractiveBean extends CommonBean {
	public String type;
}
