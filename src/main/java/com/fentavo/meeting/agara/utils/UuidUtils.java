/*
 * Returns a new random UUID as a 36-character hyphenated string.
 */
package com.fentavo.meeting.agara.utils;

import java.util.UUID;

/**
 * uuid工具类
 */
public class UuidUtils {
    public static String getUuid() {
        return UUID.randomUUID().toString();
    }
}
