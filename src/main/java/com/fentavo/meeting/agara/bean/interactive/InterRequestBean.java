/*
 * Starts an interactive session from userId/roomId to targetUserId/targetRoomId. The constructor
 * presets kind and type, and gives each new request a fresh random UUID in id.
 */
package com.fentavo.meeting.agara.bean.interactive;

import java.util.UUID;

public class InterRequestBean extends InteractiveBean {

    public InterRequestBean() {
        kind = "msg_interactive";
        type = "inter_request";
        id = UUID.randomUUID().toString();
    }

    public Info info;
    public String id;

    public static class Info {
        public String userId;
        public String roomId;
        public String targetUserId;
        public String targetRoomId;
    }
}
