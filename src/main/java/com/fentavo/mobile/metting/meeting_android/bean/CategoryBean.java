/*
 * Read-only holder: id and name have getters only, so they must arrive already filled.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

/**
 * One feedback category.
 */
public class CategoryBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
