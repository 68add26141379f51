/*
 * Holds one message category string in a public field.
 */
package com.fentavo.meeting.im.bean;

public class Category {
    public String Category;
}
