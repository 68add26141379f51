package com.fentavo.meeting.agara.bean;

import com.google.gson.Gson;

/**
 * Base of the beans that travel as JSON: field names are the keys on the wire.
 */
public class JsonBean {

    /**
     * Static, so Gson leaves it out of the beans it writes.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public String toJsonString() {
        return gson.toJson(this);
    }
}
