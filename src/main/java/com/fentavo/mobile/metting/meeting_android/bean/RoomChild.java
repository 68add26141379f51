/*
 * Describes one meeting entry with owner, meeting number, status, subject, id, several time
 * strings and two boolean flags. The constructor sets six fields. The four planned and actual time
 * fields stay null until their setters run, and isModify and isSelect start false. Times and
 * status are kept as raw strings, so any parsing or comparison happens in the caller.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

public class RoomChild {

    private String owner;               //房间创建者
    private String planStartTime;       //计划开始时间
    private String actually_begin_at;   //实际开始时间
    private String planEndTime;         //计划结束时间
    private String actually_end_at;     //实际结束时间
    /**
     * Unlike the four start and end times, timeArea is a constructor argument, and its format is
     * whatever the caller passes.
     */
    private String timeArea;
    private String roomId;                //会议号
    private String status;                //会议状态
    private String meetSubject;           //会议主题
    private String meetingId;           //会议ID
    /**
     * These flags are not constructor arguments and stay false until setModify or setSelect is
     * called.
     */
    private boolean isModify;

    private boolean isSelect;

    /**
     * All six parameters are Strings, so swapping roomId (third) and meetingId (sixth) still
     * compiles. Keep the order exactly.
     */
    public RoomChild(String owner,String timeArea,String roomId,String status,String meetSubject,String meetingId) {
        this.owner = owner;
        this.timeArea = timeArea;
        this.roomId = roomId;
        this.status = status;
        this.meetSubject = meetSubject;
        this.meetingId = meetingId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getActually_begin_at() {
        return actually_begin_at;
    }

    public void setActually_begin_at(String actually_begin_at) {
        this.actually_begin_at = actually_begin_at;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getActually_end_at() {
        return actually_end_at;
    }

    public void setActually_end_at(String actually_end_at) {
        this.actually_end_at = actually_end_at;
    }

    public String getTimeArea() {
        return timeArea;
    }

    public void setTimeArea(String timeArea) {
        this.timeArea = timeArea;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMeetSubject() {
        return meetSubject;
    }

    public void setMeetSubject(String meetSubject) {
        this.meetSubject = meetSubject;
    }

}
