package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.im.net.client.JsonBean;

/**
 * Declares no fields of its own; only what JsonBean holds is available.
 */
public class ResponseKickUserBean extends JsonBean{
}
