package com.fentavo.mobile.metting.meeting_android.net.request;

/**
 * 绑定手机号的请求body
 */
public class RequestBindMobileBean {
  /**
   * country_code : 地区码
   * mobile_number : 手机号
   * sms_code : 验证码
   */

  public String country_code;
  public String mobile_number;
  public String sms_code;
  /**
   * username and token go in the same body as the phone fields.
   */
  public String username;
  public String token;
}
