/*
 * Request body for SMS-code login holding the region code, mobile number and code; all three are
 * fixed at construction, as there are no setters.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

/**
 * 验证码登录的请求body
 */
public class RequestCodeLoginBean {


  /**
   * country_code : 地区码
   * mobile_number : 手机号
   * sms_code : 验证码
   */

  private String country_code;
  private String mobile_number;
  private String sms_code;

  public RequestCodeLoginBean(String country_code, String mobile_number, String sms_code) {
    this.country_code = country_code;
    this.mobile_number = mobile_number;
    this.sms_code = sms_code;
  }
}
