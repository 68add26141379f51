/*
 * One user's entry in a user-attribute sync: an int user id and that user's attributes in an
 * insertion-ordered LinkedHashMap. setAttrs stores the given map reference without copying it.
 */
package com.fentavo.meeting.im.bean.output;

import java.util.LinkedHashMap;

public class UserAttrs{

    /**
     * 用户id
     */
    public int UserId;


    public LinkedHashMap<String, String> Attrs;


    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public LinkedHashMap<String, String> getAttrs() {
        return Attrs;
    }

    public void setAttrs(LinkedHashMap<String, String> attrs) {
        Attrs = attrs;
    }
}
