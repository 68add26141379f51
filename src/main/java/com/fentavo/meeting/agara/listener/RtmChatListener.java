/*
 * Receives chat text messages and, through a separate callback, system chat notices. Each callback
 * gets the sender's peerId and a chat type.
 */
package com.fentavo.meeting.agara.listener;

import com.fentavo.meeting.agara.bean.ChatBean;

public interface RtmChatListener {
    void upd_chat_text_msg(ChatBean chatBean, String peerId, int chatType);

    void upd_system_chat_text_msg(ChatBean chatBean, String peerId, int chatType);//系统通知
}
