// Stand-in for the object-storage SDK's CosXmlServiceException (not served by any registry): the
// storage server refused the upload.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
