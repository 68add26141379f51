/*
 * Holds one incoming message: type, category, room id, sender id and a nested Attrs carrying poll
 * data as text. Accessors store and return values unchanged, with no checks.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

public class AttrsBean {

    private String MsgType;
    private String Category;
    private String RoomId;
    private Attrs Attrs;
    private long SenderId;

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getCategory() {
        return Category;
    }

    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setAttrs(Attrs Attrs) {
        this.Attrs = Attrs;
    }

    public Attrs getAttrs() {
        return Attrs;
    }

    public void setSenderId(long SenderId) {
        this.SenderId = SenderId;
    }

    public long getSenderId() {
        return SenderId;
    }


    /**
     * Non-static inner class, so an Attrs instance can only be created through an existing
     * AttrsBean, e.g. bean.new Attrs().
     */
    public class Attrs {
        // poll payload as a JSON string
        private String poll;

        public void setPoll(String poll) {
            this.poll = poll;
        }

        public String getPoll() {
            return poll;
        }
    }
}
