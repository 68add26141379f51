/*
 * Uploads a local file to a COS bucket using temporary credentials. Every getInstance call stores
 * the credentials, bucket, path prefix and region in static fields, but only the first call builds
 * the service config. upLoadPicsList then builds a fresh credential provider, service and transfer
 * manager from those fields and reports the outcome through ListResultListener. getInstance must
 * run before any upload, and again whenever the credentials change.
 */
package com.fentavo.mobile.metting.meeting_android.tencentcos;

import android.content.Context;

import com.fentavo.mobile.metting.meeting_android.BuildConfig;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

public class CosXmlServiceConfigBuilder {
    /**
     * These static fields are overwritten on every getInstance call, so the most recent caller's
     * credentials serve all later uploads.
     */
    private static String tmpSecretId;
    private static String tmpSecretKey;
    private static String sessionToken;
    private static long expiredTime;
    private static CosXmlServiceConfigBuilder cosXmlServiceConfigBuilder = null;
    private static CosXmlServiceConfig serviceConfig;
    private static String region = "ap-shanghai";
    private static String bucket = "example-bucket-0000000000";
    private static String cospath;

    private CosXmlServiceConfigBuilder() {
    }

    public static CosXmlServiceConfigBuilder getInstance(String tmpSecretId, String tmpSecretKey,
                                                         String sessionToken, long expiredTime,
                                                         String bucket, String cospath, String region) {
        CosXmlServiceConfigBuilder.tmpSecretId = tmpSecretId;
        CosXmlServiceConfigBuilder.tmpSecretKey = tmpSecretKey;
        CosXmlServiceConfigBuilder.sessionToken = sessionToken;
        CosXmlServiceConfigBuilder.expiredTime = expiredTime;
        CosXmlServiceConfigBuilder.bucket = bucket;
        CosXmlServiceConfigBuilder.cospath = cospath;
        CosXmlServiceConfigBuilder.region = region;
        if (cosXmlServiceConfigBuilder == null) {
            cosXmlServiceConfigBuilder = new CosXmlServiceConfigBuilder();
            // Built only once, so a region passed on a later call updates the field but not this
            // config, which keeps the first region.
            serviceConfig = new CosXmlServiceConfig.Builder()
                    .setRegion(CosXmlServiceConfigBuilder.region)
                    .setDebuggable(BuildConfig.DEBUG) //是否打印 DEBUG/INFO 级别日志
                    .builder();
        }
        return cosXmlServiceConfigBuilder;
    }

    public void upLoadPicsList(Context context, String path, String fileName,
                               ListResultListener listResultListener) {

        // A new provider on each call picks up whatever credentials the last getInstance stored.
        MyCredentialProvider myCredentialProvider =
                new MyCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken, expiredTime);
        CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, myCredentialProvider);

        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager =
                new TransferManager(cosXmlService, transferConfig);
        // 上传路径：路径前缀 + 用户id + "-" + 文件名
        String cosPath = cospath + SharePreferenceUtil.getUserId()+"-"+fileName;
        // With cospath "resource/", user id "42" and name "a.png", the key is "resource/42-a.png".
        // An unset user id reads as "", which gives "resource/-a.png". A repeated name from the
        // same user maps to the same key. path is the local file that gets read.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload
                (bucket, cosPath, path, null);

        //设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                float progress = 1.0f * complete / target * 100.0f;
            }
        });

        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // Reports true and the uploaded object's access URL.
                listResultListener.onSuccess(true, result.accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Reports false with only the client exception; the service exception is not
                // passed on.
                listResultListener.onFail(false, clientException);
            }
        });
    }

    /**
     * success repeats which callback ran: it is true only in onSuccess and false only in onFail.
     */
    public interface ListResultListener {
        void onSuccess(boolean success, String url);

        void onFail(boolean success, CosXmlClientException clientException);
    }
}
