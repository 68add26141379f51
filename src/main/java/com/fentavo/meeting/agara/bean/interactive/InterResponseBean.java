/*
 * Answer to an interactive request, where info.agree carries the reply as an int. Each instance
 * presets kind and type and draws its own random UUID for id at construction, so the id is not
 * taken from the request it answers.
 */
package com.fentavo.meeting.agara.bean.interactive;

import java.util.UUID;

public class InterResponseBean extends InteractiveBean {

    public InterResponseBean() {
        kind = "msg_interactive";
        type = "inter_response";
        id = UUID.randomUUID().toString();
    }

    public Info info;
    public String id;

    public static class Info {
        public String userId;
        public String roomId;
        public String targetUserId;
        public String targetRoomId;
        public int agree;
    }
}
