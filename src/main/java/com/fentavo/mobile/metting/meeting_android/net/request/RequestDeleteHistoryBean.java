/*
 * Request body with a public, caller-filled list of room ids.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

import java.util.ArrayList;

public class RequestDeleteHistoryBean {
  public ArrayList<String> rooms;
}
