/*
 * Output wrapper holding one monitoring data string, set by the constructor.
 */
package com.fentavo.meeting.im.bean.output;

/**
 * 监控数据
 */
public class MonitorDataOutput {

    /**
     * 数据
     */
    public String Data;

    public MonitorDataOutput(String data) {
        Data = data;
    }
}
