/*
 * Payload asking the host into a breakout room, giving the sender, the room and a value.
 */
package com.fentavo.meeting.agara.bean.breakout;

import com.fentavo.meeting.agara.bean.CommonBean;

public class CallHostToRoomBean extends CommonBean {
    public String type;
    public int senderId;
    public int roomId;
    public int value;
}
