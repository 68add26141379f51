/*
 * The three RoomListener overrides here all have empty bodies, so custom data, hand and
 * audio-control updates passed to this listener are dropped without any effect.
 */
package com.fentavo.mobile.metting.meeting_android.listener;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.HandBean;
import com.fentavo.meeting.manager.listener.RoomListener;

import java.util.LinkedHashMap;

public class MyMeetingListener implements RoomListener {
    @Override
    public void upd_custom_data(String s, LinkedHashMap<Object, Object> linkedHashMap) {

    }

    @Override
    public void update_ctl_hand(HandBean handBean, String uid) {

    }

    @Override
    public void update_ctl_audio_change(ControlAudioChangeBean controlAudioChangeBean, String uid) {

    }
}
