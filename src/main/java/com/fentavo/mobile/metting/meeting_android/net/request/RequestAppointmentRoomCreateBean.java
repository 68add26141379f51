/*
 * Request body for creating a scheduled room, extending JsonBean. It carries the name, the planned
 * begin and end times, the mute type and the password, all as strings with plain getters and
 * setters. When sent through the Gson converter used by ServiceManager, field names become JSON
 * keys as written, so renaming a field changes the key sent.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

import com.fentavo.meeting.agara.bean.JsonBean;

public class RequestAppointmentRoomCreateBean extends JsonBean {
  private String name;
  private String plan_begin_at;
  private String plan_end_at;
  private String mute_type;
  private String password;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPlan_begin_at() {
    return plan_begin_at;
  }

  public void setPlan_begin_at(String plan_begin_at) {
    this.plan_begin_at = plan_begin_at;
  }

  public String getPlan_end_at() {
    return plan_end_at;
  }

  public void setPlan_end_at(String plan_end_at) {
    this.plan_end_at = plan_end_at;
  }

  public String getMute_type() {
    return mute_type;
  }

  public void setMute_type(String mute_type) {
    this.mute_type = mute_type;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
