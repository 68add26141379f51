/*
 * Process-wide fan-out point for room events. Callers get the single instance and register
 * RoomListener objects. Each event method then forwards its arguments unchanged to every
 * registered listener, in registration order. The manager is itself a RoomListener, so the event
 * source can treat it as one listener.
 */
package com.fentavo.meeting.manager.callback;

import com.fentavo.meeting.agara.bean.ControlAudioChangeBean;
import com.fentavo.meeting.agara.bean.HandBean;
import com.fentavo.meeting.manager.listener.RoomListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RoomCBManager implements RoomListener {
    private List<RoomListener> list = new ArrayList<>();
    private static volatile RoomCBManager chatManager = null;

    /**
     * Lazy double-checked locking; the volatile field lets other threads see a fully built
     * instance once it is published.
     */
    public static RoomCBManager getInstance() {
        if (null == chatManager) {
            synchronized (RoomCBManager.class) {
                if (null == chatManager) {
                    chatManager = new RoomCBManager();
                }
            }
        }
        return chatManager;
    }

    /**
     * There is no duplicate check, so registering the same listener twice makes it receive each
     * event twice.
     */
    public void register(RoomListener roomListener) {
        list.add(roomListener);
    }

    /**
     * Only the first matching entry is removed.
     */
    public void unRegister(RoomListener roomListener) {
        if (list.contains(roomListener)) {
            list.remove(roomListener);
        }
    }

    public void removeAllRegister() {
        list.clear();
    }

    @Override
    public void upd_custom_data(String subType, LinkedHashMap<Object, Object> custom_cmd_datas) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).upd_custom_data(subType, custom_cmd_datas);
        }
    }

    @Override
    public void update_ctl_hand(HandBean handBean, String userId) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).update_ctl_hand(handBean, userId);
        }
    }

    @Override
    public void update_ctl_audio_change(ControlAudioChangeBean controlAudioChangeBean, String creatorId) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).update_ctl_audio_change(controlAudioChangeBean, creatorId);
        }
    }
}
