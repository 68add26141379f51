/*
 * Generic reply envelope that pairs an integer code with a typed msg payload.
 */
package com.fentavo.meeting.agara.net.network;

public class ResponseBody<T> {
    public int code;
    public T msg;
}
