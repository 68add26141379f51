package com.fentavo.meeting.agara.bean.user;

/**
 * A user's identity in a room. The rooms fill these public fields by name from the user's
 * attributes, so only String and int fields are used.
 */
public class RoomShadowUserInfo {
    public int id;
    public String name;
    public String role;
    public String avatar;
    public int needWait;
    public int breakoutId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBreakoutId() {
        return breakoutId;
    }

    public void setBreakoutId(int breakoutId) {
        this.breakoutId = breakoutId;
    }
}
