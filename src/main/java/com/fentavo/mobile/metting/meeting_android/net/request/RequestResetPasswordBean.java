/*
 * Password-reset request body with region code, mobile number, SMS code and new password, all set
 * once in the constructor.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

public class RequestResetPasswordBean {
  private String country_code;
  private String mobile_number;
  private String sms_code;
  private String password;

  public RequestResetPasswordBean(String country_code, String mobile_number, String sms_code, String password) {
    this.country_code = country_code;
    this.mobile_number = mobile_number;
    this.sms_code = sms_code;
    this.password = password;
  }
}
