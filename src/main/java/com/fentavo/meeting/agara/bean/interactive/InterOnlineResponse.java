/*
 * Reply to an online-users query with a list of users. Each UserInfo gives one user's online and
 * interaction states, plus that user's own user and room ids and those of the peer. The
 * constructor presets kind and type.
 */
package com.fentavo.meeting.agara.bean.interactive;

import java.util.List;

public class InterOnlineResponse extends InteractiveBean {
    public InterOnlineResponse() {
        kind = "msg_interactive";
        type = "inter_online_response";
    }

    public List<UserInfo> users;

    public static class UserInfo {
        public String onlineState;
        public String userId;
        public String roomId;
        public String targetUserId;
        public String targetRoomId;
        public String interState;
    }
}
