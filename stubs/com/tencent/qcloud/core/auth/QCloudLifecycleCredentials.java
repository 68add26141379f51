// Stand-in for the cloud SDK core's QCloudLifecycleCredentials (not served by any registry):
// credentials that are valid until an expiry time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
}
