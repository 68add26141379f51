// Stand-in for the cloud SDK core's QCloudClientException (not served by any registry).
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
