package com.fentavo.meeting.agara.utils;

/**
 * Logger bound to one tag, the owning class's name.
 */
public class LogManager {
    private final String tag;

    public LogManager(String tag) {
        this.tag = tag;
    }
}
