/*
 * Serializable join-room request carrying the room id, nickname, password and the audio, camera
 * and speaker on/off choices, with type defaulting to 2. Three constructors cover the id alone,
 * the id with a password, and the full set. Only type and password can change afterwards, and the
 * Boolean switches stay null unless the full constructor is used. clone() rebuilds through the
 * full constructor, so the copy keeps every field except type, which goes back to 2.
 */
package com.fentavo.mobile.metting.meeting_android.net.request;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 加入房间的请求body
 */
public class RequestJoinBean implements Serializable {
  /**
   * room_id : 房间id
   */

  private int type = 2;
  private String room_id;
  private String nike;
  private String password;
  private Boolean audioStatus;
  private Boolean cameraStatus;
  private Boolean speakerStatus;

  public RequestJoinBean(String room_id) {
    this.room_id = room_id;
  }

  public RequestJoinBean(String room_id, String password) {
    this.room_id = room_id;
    this.password = password;
  }

  /**
   * Parameters come in the order audio, speaker, camera while the fields are declared audio,
   * camera, speaker; clone() passes them in the parameter order.
   */
  public RequestJoinBean(String room_id, String nike, String password, Boolean audioStatus, Boolean speakerStatus, Boolean cameraStatus) {
    this.nike = nike;
    this.room_id = room_id;
    this.password = password;
    this.audioStatus = audioStatus;
    this.speakerStatus = speakerStatus;
    this.cameraStatus = cameraStatus;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getRoom_id() {
    return room_id;
  }

  public String getNike() {
    return nike;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getPassword() {
    return password;
  }

  public Boolean getAudioStatus() {
    return audioStatus;
  }

  public Boolean getSpeakerStatus() {
    return speakerStatus;
  }

  public Boolean getCameraStatus() {
    return cameraStatus;
  }

  @NonNull
  @Override
  public RequestJoinBean clone() {
    return new RequestJoinBean(this.room_id, this.nike, this.password, this.audioStatus, this.speakerStatus, this.cameraStatus);
  }
}
