/*
 * Fans out meeting-wide chat and audio permission changes: a lazily created shared instance holds
 * a list of listeners, and each permission callback it receives is passed, in registration order,
 * to every listener in that list.
 */
package com.fentavo.meeting.agara.service.callback;

import com.fentavo.meeting.agara.listener.ChatAndAudioListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:   全员聊天 / 音频权限 回调管理者 : 将事件分发给所有已注册的监听者
 */

public class ChatAndAudioCBManager implements ChatAndAudioListener {
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ChatAndAudioCBManager chatAndAudioCBManager;
    private List<ChatAndAudioListener> list ;

    /**
     * The constructor is public, so an instance made directly keeps its own list, separate from
     * the one getInstance returns.
     */
    public ChatAndAudioCBManager(){
        list = new ArrayList<>();
    }

    public static ChatAndAudioCBManager getInstance(){
        if (chatAndAudioCBManager == null){
            synchronized(ChatAndAudioCBManager.class){
                if(chatAndAudioCBManager == null){
                    chatAndAudioCBManager = new ChatAndAudioCBManager();
                }
            }
        }
        return chatAndAudioCBManager;
    }

    public void register(ChatAndAudioListener chatListener){
        list.add(chatListener);
    }

    /**
     * Only the first equal entry is removed; a listener registered twice stays in the list once.
     */
    public void unRegister(ChatAndAudioListener  chatListener){
        if(list.contains(chatListener)){
            list.remove(chatListener);
        }
    }

    public void removeAllRegister(){
        list.clear();
    }


    @Override
    public void upd_all_chat_power(boolean power) {
        for (int x  = 0; x < list.size(); x++){
            list.get(x).upd_all_chat_power(power);
        }
    }

    @Override
    public void upd_all_audio_power(boolean power) {
        for (int x = 0; x < list.size(); x++){
            list.get(x).upd_all_audio_power(power);
        }
    }

}
