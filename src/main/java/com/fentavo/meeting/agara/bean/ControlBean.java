package com.fentavo.meeting.agara.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Control message (kind msg_control). type picks the handler; ctl_update names its updateType,
 * ctl_custom_signal its subType and data.
 */
public class ControlBean extends CommonBean {
    public String type;
    public String updateType;
    public String subType;
    public LinkedHashMap<Object, Object> data;

    /**
     * One whiteboard page: its state (active or not), its id and its drawings, each a JSON string.
     */
    public static class pages {
        public String state;
        public int pageId;
        public ArrayList<String> data;
    }
}
