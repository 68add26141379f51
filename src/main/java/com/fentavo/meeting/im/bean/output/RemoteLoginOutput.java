/*
 * Holds one System string; inside this class, System names this field, not java.lang.System.
 */
package com.fentavo.meeting.im.bean.output;

/**
 * 异地登录
 */
public class RemoteLoginOutput {

    /**
     * 系统
     */
    public String System;

    public RemoteLoginOutput(String system) {
        System = system;
    }
}
