/*
 * Message payload carrying a breakout-room type and state, added to CommonBean's inherited fields.
 */
package com.fentavo.meeting.agara.bean.breakout;

import com.fentavo.meeting.agara.bean.CommonBean;

public class BreakoutRoomsBean extends CommonBean {
    public String type;
    public String state;
}
