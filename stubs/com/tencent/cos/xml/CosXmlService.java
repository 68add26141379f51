// Stand-in for the object-storage SDK's CosXmlService (not served by any registry). It uploads a
// file with one HTTP PUT to <base>/<cosPath> and reports that URL as the accessUrl the file is
// served back at. <base> is the system property "cos.endpoint" (set it to the back-end
// replacement's object-storage URL, e.g. http://127.0.0.1:8080/cos); without it, the public
// bucket host https://<bucket>.cos.<region>.myqcloud.com. The temporary session token goes in
// the x-cos-security-token header.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Blocking upload of the local file srcPath to cosPath in bucket.
     */
    public CosXmlResult putObject(String bucket, String cosPath, String srcPath) throws CosXmlClientException, CosXmlServiceException {
        String base = System.getProperty("cos.endpoint", "https://" + bucket + ".cos." + config.region + ".myqcloud.com");
        String accessUrl = base + "/" + cosPath;
        try {
            SessionQCloudCredentials credentials = (SessionQCloudCredentials) credentialProvider.getCredentials();
            File file = new File(srcPath);
            HttpURLConnection connection = (HttpURLConnection) new URL(accessUrl).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("x-cos-security-token", credentials.getToken());
            try (OutputStream out = connection.getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 != 2) {
                throw new CosXmlServiceException("HTTP " + code + " for " + accessUrl);
            }
        } catch (IOException | QCloudClientException e) {
            throw new CosXmlClientException(e);
        }
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = accessUrl;
        return result;
    }
}
