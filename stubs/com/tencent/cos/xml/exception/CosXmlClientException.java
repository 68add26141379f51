// Stand-in for the object-storage SDK's CosXmlClientException (not served by any registry): the
// upload failed on this side (file, network or credentials).
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
