/*
 * Request body listing room ids to delete; the list passed in is stored as is.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

import java.util.ArrayList;

public class RequestDeleteBean {
  public ArrayList<String> rooms;

  public RequestDeleteBean(ArrayList<String> rooms) {
    this.rooms = rooms;
  }
}
