/*
 * Request body pairing a string room id with an integer lvb_room_id; both are set only in the
 * constructor.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

public class RequestJoinMeetingBean {
  private String room_id;
  private int lvb_room_id;

  public RequestJoinMeetingBean(String room_id, int lvb_room_id) {
    this.room_id = room_id;
    this.lvb_room_id = lvb_room_id;
  }
}
