/*
 * Implements RoomListener with empty handlers for custom data updates, hand-state changes and
 * audio-control changes, so a room can be given a listener that reacts to none of these three
 * events.
 */
package com.fentavo.mobile.metting.meeting_android.listener;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.HandBean;
import com.fentavo.meeting.manager.listener.RoomListener;

import java.util.LinkedHashMap;

public class MyEducationListener implements RoomListener {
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
