/*
 * Carries one public token string, which getToken returns unchanged and which is null until
 * assigned.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

public class ResponseBindMobileBean {

    public String token;

    public String getToken() {
        return token;
    }
}
