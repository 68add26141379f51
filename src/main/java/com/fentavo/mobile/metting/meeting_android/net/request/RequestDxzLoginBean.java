/*
 * Request body with a public username and token, filled in by the caller.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

public class RequestDxzLoginBean {
  public String username;
  public String token;
}
