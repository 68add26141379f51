/*
 * Relays chat text messages, both user and system ones, to every registered chat listener. One
 * shared instance, created on the first getInstance call, keeps the list. A listener receives
 * messages only between its register and unRegister calls.
 */
package com.fentavo.meeting.agara.service.callback;

import com.fentavo.meeting.agara.bean.ChatBean;
import com.fentavo.meeting.agara.listener.RtmChatListener;

import java.util.ArrayList;
import java.util.List;

public class ChatCallbackManager implements RtmChatListener {
    private static volatile ChatCallbackManager chatManager;
    private List<RtmChatListener> list ;

    public ChatCallbackManager(){
        list = new ArrayList<>();
    }

    public static ChatCallbackManager getInstance(){
        if (chatManager == null){
            synchronized(ChatCallbackManager.class){
                if(chatManager == null){
                    chatManager = new ChatCallbackManager();
                }
            }
        }
        return chatManager;
    }

    /**
     * Duplicates are not rejected, so registering the same listener twice makes it receive each
     * message twice.
     */
    public void register(RtmChatListener chatListener){
        list.add(chatListener);
    }

    public void unRegister(RtmChatListener chatListener){
        if(list.contains(chatListener)){
            list.remove(chatListener);
        }
    }

    public void removeAllRegister(){
        list.clear();
    }

    @Override
    public void upd_chat_text_msg(ChatBean bean, String userId, int recvType) {
        // The loop rereads size on each pass, so a listener added during dispatch is also called
        // for this same message.
        for (int x=0; x < list.size(); x++){
            list.get(x).upd_chat_text_msg(bean, userId, recvType);
        }
    }

    @Override
    public void upd_system_chat_text_msg(ChatBean bean, String userId, int recvType) {
        for (int x=0; x < list.size(); x++){
            list.get(x).upd_system_chat_text_msg(bean, userId, recvType);
        }
    }
}
