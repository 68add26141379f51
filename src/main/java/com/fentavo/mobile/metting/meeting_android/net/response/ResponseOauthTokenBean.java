/*
 * Six public string fields with no methods; expires_in is a string too, so callers must parse it
 * before any time arithmetic.
 */
package com.fentavo.mobile.metting.meeting_android.net.response;

public class ResponseOauthTokenBean {

    public String access_token;
    public String token_type;
    public String refresh_token;
    public String scope;
    public String jti;
    public String expires_in;
}
