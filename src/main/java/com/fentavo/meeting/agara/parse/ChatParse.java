/*
 * Routes chat messages by bean.type to ChatCallbackManager on the main thread. It posts through
 * ControlParse.mainHandler, so chat callbacks share one queue and one order with control messages.
 */
package com.fentavo.meeting.agara.parse;

import androidx.annotation.StringDef;

import com.fentavo.meeting.agara.bean.ChatBean;
import com.fentavo.meeting.agara.service.callback.ChatCallbackManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatParse {

    /**
     * bean.type must be non-null. chat_text_msg and system_text_msg each post a task that passes
     * bean, userId and recvType on unchanged, and any other type is ignored.
     */
    public static void parse_msg_chat(final ChatBean bean, final String userId, final int recvType) {
        switch (bean.type) {
            case CHAT_TYPE.CHAT_TEXT_MSG:
                ControlParse.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatCallbackManager.getInstance().upd_chat_text_msg(bean,userId,recvType);
                    }
                });

                break;
            case CHAT_TYPE.SYSTEM_TEXT_MESSAGE:
                ControlParse.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatCallbackManager.getInstance().upd_system_chat_text_msg(bean,userId,recvType);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Source-only constants that the switch in parse_msg_chat compares against bean.type.
     */
    @StringDef({CHAT_TYPE.CHAT_TEXT_MSG,CHAT_TYPE.SYSTEM_TEXT_MESSAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CHAT_TYPE {
        String CHAT_TEXT_MSG = "chat_text_msg";
        String SYSTEM_TEXT_MESSAGE = "system_text_msg";
    }
}
