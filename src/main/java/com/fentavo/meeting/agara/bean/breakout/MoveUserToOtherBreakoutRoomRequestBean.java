/*
 * Request payload that moves one or more users, listed by id, into the breakout room toRoomId.
 */
package com.fentavo.meeting.agara.bean.breakout;

import com.fentavo.meeting.agara.bean.CommonBean;

import java.util.ArrayList;

public class MoveUserToOtherBreakoutRoomRequestBean extends CommonBean {
    public String type;
    public ArrayList<Integer> userId;
    public int toRoomId;
}
