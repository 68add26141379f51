/*
 * Receives interactive-session messages: users coming online or going offline, requests,
 * responses, cancellations and replies to online-user queries. These callbacks carry a typed bean
 * and the sender's peer id.
 */
package com.fentavo.meeting.agara.listener;

import com.fentavo.meeting.agara.bean.interactive.InterCancelBean;
import com.fentavo.meeting.agara.bean.interactive.InterOnlineResponse;
import com.fentavo.meeting.agara.bean.interactive.InterRequestBean;
import com.fentavo.meeting.agara.bean.interactive.InterResponseBean;
import com.fentavo.meeting.agara.bean.interactive.UserInnerBean;
import com.fentavo.meeting.agara.bean.interactive.UserOfflineBean;

public interface RtmInteractiveListener {
    void upd_user_online(UserInnerBean userInnerBean, String peerId);

    void upd_user_offline(UserOfflineBean userOfflineBean, String peerId);

    void notify_inter_request(InterRequestBean interRequestBean, String peerId);

    void notify_inter_response(InterResponseBean interResponseBean, String peerId);

    /**
     * The ping callback is the only one here with neither a payload nor a peer id.
     */
    void notify_inter_ping();

    void notify_inter_cancel(InterCancelBean interCancelBean, String peerId);

    void upd_online_users_response(InterOnlineResponse interOnlineResponse, String peerId);
}
