/*
 * Holds a room id and a client user id as one request body; both are set only through the
 * constructor.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

public class RequestAddScheduleBean {

  private String room_id;
  private int client_user_id;

  public RequestAddScheduleBean(String room_id, int client_user_id) {
    this.room_id = room_id;
    this.client_user_id = client_user_id;
  }
}
