/*
 * Holds a list of groups, each with an integer group id, a name, integer user ids and an integer
 * room id.
 */
package com.fentavo.meeting.im.net.client.response;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.ArrayList;

public class ResponseBreakoutNewBean extends JsonBean{

    public ArrayList<Group> groups;

    public static class Group{
        public int group_id;
        public String name;
        public ArrayList<Integer> users;
        public int lvb_room_id;
    }

    /**
     * Only the outer list starts empty; a Group's users list stays null until it is assigned.
     */
    public ResponseBreakoutNewBean(){
        this.groups = new ArrayList<Group>();
    }
}
