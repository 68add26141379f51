package com.fentavo.meeting.im.conf;

/**
 * 本类封装sdk基础配置参数信息。
 *
 */
public class ConfigEntity {

    /**
     * 创建房间、获取房间信息等http接口请求地址
     */
    public static String  roomApiUrl ="https://room-api.example";

    /**
     * 命令与消息传输的websocket地址
     */
    public static String webSocketHost ="wss://socket.example/ws";

}
