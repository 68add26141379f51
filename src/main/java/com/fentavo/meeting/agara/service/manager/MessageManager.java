/*
 * Routes one received channel message by its kind: the raw JSON string is parsed again into the
 * bean for that kind and passed, with the sender, to the matching parse class. Interactive,
 * analytical and unknown kinds are dropped.
 */
package com.fentavo.meeting.agara.service.manager;

import com.fentavo.meeting.agara.bean.ChatBean;
import com.fentavo.meeting.agara.bean.CommonBean;
import com.fentavo.meeting.agara.bean.ControlBean;
import com.fentavo.meeting.agara.bean.DrawBean;
import com.fentavo.meeting.agara.parse.ChatParse;
import com.fentavo.meeting.agara.parse.ControlParse;
import com.fentavo.meeting.agara.parse.WhiteBoardParse;

public class MessageManager {
    public static void parseChannelMessageReceived(CommonBean commonBean, String str, String from,
                                                   int mInitType) {
        // A null kind makes the String switch throw NullPointerException outside every try block,
        // so it reaches the caller.
        switch (commonBean.kind) {
            case ControlCallBackManager.KIND.MSG_CHAT:
                // Each branch catches any exception from parsing or handling and only prints it,
                // so a malformed message is dropped without reaching the caller.
                try {
                    ChatBean mChatBean = ChatBean.fromJson(str, ChatBean.class);
                    ChatParse.parse_msg_chat(mChatBean, from, mInitType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ControlCallBackManager.KIND.MSG_CONTROL:
                try {
                    ControlBean mControlBean = ControlBean.fromJson(str, ControlBean.class);
                    ControlParse.parse_msg_control(mControlBean, from, str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ControlCallBackManager.KIND.MSG_DRAWING:
                try {
                    DrawBean customBean = DrawBean.fromJson(str, DrawBean.class);
                    WhiteBoardParse.parse_msg_drawing(customBean, str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Recognised but ignored, with no parsing and no error.
            case ControlCallBackManager.KIND.MSG_INTERACTIVE:
                break;
            case ControlCallBackManager.KIND.MSG_ANALYTICAL:
                break;
            default:
        }
    }


}
