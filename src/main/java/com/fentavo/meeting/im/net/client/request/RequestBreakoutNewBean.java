/*
 * Describes named groups under one room id string, each group listing integer user ids. The outer
 * constructor starts its rooms list empty, and each Group constructor starts its users list empty.
 */
package com.fentavo.meeting.im.net.client.request;

import com.fentavo.meeting.agara.bean.JsonBean;

import java.util.ArrayList;

public class RequestBreakoutNewBean extends JsonBean {

    public String room_id;
    public ArrayList<Group> rooms;

    public RequestBreakoutNewBean() {
        rooms = new ArrayList<Group>();
    }

    public static class Group {
        public String name;
        public ArrayList<Integer> users;

        public Group() {
            users = new ArrayList<Integer>();
        }
    }
}
