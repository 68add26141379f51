/*
 * Mutable holder with the same twelve room string fields, again extending nothing beyond Object.
 * Getters return fields as stored and setters replace them with no validation, so null, blank or
 * malformed values are kept as they are. No field depends on another, which lets an instance be
 * filled in any order or only partly.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

public class ResponseRoomListJoinedBean {

    /**
     * Fields default to null, so any getter can return null before its setter runs, and callers
     * need to check for it.
     */
    private String meeting_id;
    private String owner;
    private String closed_by;
    private String lvb_room_id;
    private String room_id;
    /**
     * The status and mute_type fields are held as raw strings; interpreting them, including values
     * the caller does not expect, happens outside this class.
     */
    private String status;
    private String name;
    /**
     * The planned and actual times are stored as unparsed strings, so time comparisons or
     * durations need parsing by the caller, and nothing here checks that an end comes after its
     * begin.
     */
    private String plan_begin_at;
    private String plan_end_at;
    private String mute_type;
    private String actually_begin_at;
    private String actually_end_at;

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getClosed_by() {
        return closed_by;
    }

    public void setClosed_by(String closed_by) {
        this.closed_by = closed_by;
    }

    public String getLvb_room_id() {
        return lvb_room_id;
    }

    public void setLvb_room_id(String lvb_room_id) {
        this.lvb_room_id = lvb_room_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlan_begin_at() {
        return plan_begin_at;
    }

    public void setPlan_begin_at(String plan_begin_at) {
        this.plan_begin_at = plan_begin_at;
    }

    public String getPlan_end_at() {
        return plan_end_at;
    }

    public void setPlan_end_at(String plan_end_at) {
        this.plan_end_at = plan_end_at;
    }

    public String getMute_type() {
        return mute_type;
    }

    public void setMute_type(String mute_type) {
        this.mute_type = mute_type;
    }

    public String getActually_begin_at() {
        return actually_begin_at;
    }

    public void setActually_begin_at(String actually_begin_at) {
        this.actually_begin_at = actually_begin_at;
    }

    public String getActually_end_at() {
        return actually_end_at;
    }

    public void setActually_end_at(String actually_end_at) {
        this.actually_end_at = actually_end_at;
    }
}
