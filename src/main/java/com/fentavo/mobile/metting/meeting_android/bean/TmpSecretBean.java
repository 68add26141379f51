/*
 * Holds a temporary credential response: expiry as both a numeric expiredTime and an expiration
 * string, a start time, a request id, and nested Credentials with a session token, secret id and
 * secret key. Values are only stored and returned. Nothing here checks expiry or keeps the two
 * expiry forms consistent.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

public class TmpSecretBean {

    private long expiredTime;
    private String expiration;
    private Credentials credentials;
    private String requestId;
    /**
     * No unit is fixed here. expiredTime minus startTime gives the validity span only when both
     * use the same unit.
     */
    private long startTime;

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Non-static inner class, so a Credentials instance needs an enclosing TmpSecretBean, e.g.
     * bean.new Credentials().
     */
    public class Credentials {

        private String sessionToken;
        private String tmpSecretId;
        private String tmpSecretKey;

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }
    }
}
