package com.fentavo.meeting.im.bean.output;

import java.util.ArrayList;

/**
 * 发送推送输出参数
 */
public class MessageSendOutput {

    /**
     * 消息数据
     */
    public ArrayList<String> Messages;
}
