/*
 * Payload for a text message sent to breakout rooms, carrying the sender id, the target room id
 * and an integer value.
 */
package com.fentavo.meeting.agara.bean.breakout;

import com.fentavo.meeting.agara.bean.CommonBean;

public class BroadcastMessageToRoomsBean extends CommonBean {
    public String type;
    public String message;
    public int value;
    public int senderId;
    public int roomId;
}
