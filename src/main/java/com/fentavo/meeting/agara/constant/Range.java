/*
 * Source-retention annotation used only to hold two range constants, personal and all. Because of
 * SOURCE retention it is gone at runtime.
 */
package com.fentavo.meeting.agara.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Range {
    String PERSONAL = "personal";
    String ALL = "all";
}
