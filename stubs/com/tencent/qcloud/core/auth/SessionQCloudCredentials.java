// Stand-in for the cloud SDK core's SessionQCloudCredentials (not served by any registry): a
// temporary secret id/key with its session token. Only the token is sent by the replacement
// upload client, which does not sign requests.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String token;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long expiredTime) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
