/*
 * Callback contract for in-room updates. Audio-control and raised-hand events arrive with their
 * bean and raw server JSON. Custom data arrives per user id as an ordered map.
 */
package com.fentavo.meeting.manager.listener;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.HandBean;

import java.util.LinkedHashMap;

public interface RoomListener {

    void update_ctl_audio_change(ControlAudioChangeBean controlAudio, String serverJson);

    void upd_custom_data(String userId, LinkedHashMap<Object,Object> customData);

    void update_ctl_hand(HandBean handBean, String serverJson);
}
