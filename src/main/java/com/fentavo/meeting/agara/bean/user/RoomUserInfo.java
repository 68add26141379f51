/*
 * Holds a room member's full state. It inherits id, name, role, avatar, needWait and breakoutId
 * from RoomShadowUserInfo, which toString reads directly. It adds video, audio, chat, whiteboard,
 * hand and platform as ints, plus a share string. Every added field is public and also has a plain
 * getter and setter, so callers may write it either way.
 */
package com.fentavo.meeting.agara.bean.user;

public class RoomUserInfo extends RoomShadowUserInfo implements Cloneable{
    public int video;
    public int audio;
    /**
     * platform is the only field here with a non-zero default, 1. The other ints start at 0.
     */
    public int platform = 1;
    public int chat;
    public int wb;
    public int hand;
    /**
     * share stays null until set.
     */
    public String share;

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getAudio() {
        return audio;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public int getWb() {
        return wb;
    }

    public void setWb(int wb) {
        this.wb = wb;
    }

    public int getHand() {
        return hand;
    }

    public void setHand(int hand) {
        this.hand = hand;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    /**
     * Prints this class's fields first and then the inherited ones. String values are
     * single-quoted, so a null share prints as share='null'.
     */
    @Override
    public String toString() {
        return "RoomUserInfo{" +
                "video=" + video +
                ", audio=" + audio +
                ", platform=" + platform +
                ", chat=" + chat +
                ", wb=" + wb +
                ", hand=" + hand +
                ", share='" + share + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", role='" + role + '\'' +
                ", avatar='" + avatar + '\'' +
                ", needWait=" + needWait +
                ", breakoutId=" + breakoutId +
                '}';
    }
}
