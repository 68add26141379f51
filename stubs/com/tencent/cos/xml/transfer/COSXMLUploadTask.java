// Stand-in for the object-storage SDK's COSXMLUploadTask (not served by any registry). The upload
// runs on its own thread, started when the result listener is set so that no result is missed;
// the listeners are called on that thread.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;

public class COSXMLUploadTask {
    private final CosXmlService cosXmlService;
    private final String srcPath;
    private final CosXmlRequest request;
    private CosXmlProgressListener progressListener;

    COSXMLUploadTask(CosXmlService cosXmlService, String bucket, String cosPath, String srcPath) {
        this.cosXmlService = cosXmlService;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCosXmlResultListener(CosXmlResultListener resultListener) {
        new Thread(() -> {
            try {
                CosXmlResult result = cosXmlService.putObject(request.bucket, request.cosPath, srcPath);
                if (progressListener != null) {
                    long length = new File(srcPath).length();
                    progressListener.onProgress(length, length);
                }
                resultListener.onSuccess(request, result);
            } catch (CosXmlClientException e) {
                resultListener.onFail(request, e, null);
            } catch (CosXmlServiceException e) {
                resultListener.onFail(request, null, e);
            }
        }, "cos-upload").start();
    }
}
