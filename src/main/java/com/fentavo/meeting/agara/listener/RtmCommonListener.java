/*
 * Receives hand-raise requests and cancellations as ControlBean payloads, each with the sender's
 * peer id.
 */
package com.fentavo.meeting.agara.listener;

import com.fentavo.meeting.agara.bean.ControlBean;

public interface RtmCommonListener {
    void hand_request(ControlBean controlBean, String peerId);

    void hand_cancel(ControlBean controlBean, String peerId);
}
