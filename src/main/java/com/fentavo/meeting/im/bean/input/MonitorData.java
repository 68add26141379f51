/*
 * Input wrapper carrying one monitoring data string, set by the constructor.
 */
package com.fentavo.meeting.im.bean.input;

/**
 * 监控数据
 */
public class MonitorData {

    /**
     * 数据
     */
    public String Data;

    public MonitorData(String data) {
        Data = data;
    }
}
