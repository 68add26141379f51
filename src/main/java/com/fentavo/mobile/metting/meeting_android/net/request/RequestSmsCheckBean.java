/*
 * Request body with public region code, mobile number and SMS code fields.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

public class RequestSmsCheckBean {
  public String country_code;
  public String mobile_number;
  public String sms_code;
}
