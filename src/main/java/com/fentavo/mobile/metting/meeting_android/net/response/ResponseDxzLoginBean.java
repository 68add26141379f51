/*
 * Holds a single public token string, read back unchanged by getToken and null until something
 * sets it.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

public class ResponseDxzLoginBean {

    public String token;

    public String getToken() {
        return token;
    }

}
