/*
 * Broadcasts interactive-session events to every registered listener: users coming online or going
 * offline, the online-user reply, interaction requests, responses and cancels, and pings. The
 * single shared instance is created lazily under a class lock. Each listener method walks the list
 * by index and calls the same method on each entry with the same bean and user id, so listeners
 * see events in registration order.
 */
package com.fentavo.meeting.agara.service.callback;

import com.fentavo.meeting.agara.bean.interactive.InterCancelBean;
import com.fentavo.meeting.agara.bean.interactive.InterOnlineResponse;
import com.fentavo.meeting.agara.bean.interactive.InterRequestBean;
import com.fentavo.meeting.agara.bean.interactive.InterResponseBean;
import com.fentavo.meeting.agara.bean.interactive.UserInnerBean;
import com.fentavo.meeting.agara.bean.interactive.UserOfflineBean;
import com.fentavo.meeting.agara.listener.RtmInteractiveListener;

import java.util.ArrayList;
import java.util.List;

public class InteractiveCallbackManager implements RtmInteractiveListener {
    /**
     * Despite its name, this holds the one shared instance of this manager; volatile makes the
     * double-checked creation in getInstance see a fully constructed object.
     */
    private static volatile InteractiveCallbackManager chatManager;
    private List<RtmInteractiveListener> list ;

    public InteractiveCallbackManager(){
        list = new ArrayList<>();
    }

    public static InteractiveCallbackManager getInstance(){
        if (chatManager == null){
            synchronized(InteractiveCallbackManager.class){
                if(chatManager == null){
                    chatManager = new InteractiveCallbackManager();
                }
            }
        }
        return chatManager;
    }

    /**
     * The list is kept in registration order, which is the order listeners are called.
     */
    public void register(RtmInteractiveListener roomListener){
        list.add(roomListener);
    }

    /**
     * contains and remove compare with equals; only the first equal entry is removed, and a
     * listener that is not in the list is ignored.
     */
    public void unRegister(RtmInteractiveListener roomListener){
        if(list.contains(roomListener)){
            list.remove(roomListener);
        }
    }

    /**
     * Drops every listener at once; later events reach nobody until register is called again.
     */
    public void removeAllRegister(){
        list.clear();
    }

    @Override
    public void upd_user_online(UserInnerBean bean, String userId) {
        for(int x=0; x < list.size(); x++){
            list.get(x).upd_user_online(bean, userId);
        }
    }

    @Override
    public void upd_user_offline(UserOfflineBean bean, String userId) {
        for(int x=0; x < list.size(); x++){
            list.get(x).upd_user_offline(bean, userId);
        }
    }

    @Override
    public void upd_online_users_response(InterOnlineResponse bean, String userId) {
        for(int x=0; x < list.size(); x++){
            list.get(x).upd_online_users_response(bean, userId);
        }
    }

    @Override
    public void notify_inter_request(InterRequestBean bean, String userId) {
        for(int x=0; x < list.size(); x++){
            list.get(x).notify_inter_request(bean, userId);
        }
    }

    @Override
    public void notify_inter_response(InterResponseBean bean, String userId) {
        for(int x=0; x < list.size(); x++){
            list.get(x).notify_inter_response(bean, userId);
        }
    }

    @Override
    public void notify_inter_cancel(InterCancelBean bean, String userId) {
        for(int x=0; x < list.size(); x++){
            list.get(x).notify_inter_cancel(bean, userId);
        }
    }

    /**
     * Carries no payload; each listener is only told that a ping arrived.
     */
    @Override
    public void notify_inter_ping() {
        for(int x=0; x < list.size(); x++){
            list.get(x).notify_inter_ping();
        }
    }
}
