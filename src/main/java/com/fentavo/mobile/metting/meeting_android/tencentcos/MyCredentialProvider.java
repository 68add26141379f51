/*
 * Supplies fixed temporary COS credentials to the SDK's lifecycle credential provider. Either
 * constructor stores a secret id, a key, a session token and an expiry. fetchNewCredentials wraps
 * those same four values on every call, so newer credentials need a new provider. upLoadPicsList
 * builds a new provider for each upload.
 */
package com.fentavo.mobile.metting.meeting_android.tencentcos;

import com.fentavo.mobile.metting.meeting_android.bean.TmpSecretBean;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    private long expiredTime;

    public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken, long expiredTime){
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.expiredTime = expiredTime;
    }

    /**
     * Takes the id, key and token from the bean's nested credentials object and the expiry from
     * the bean itself. A null bean or credentials object throws NullPointerException.
     */
    public MyCredentialProvider(TmpSecretBean bean) {
        this(bean.getCredentials().getTmpSecretId(),bean.getCredentials().getTmpSecretKey(),bean.getCredentials().getSessionToken(),
                bean.getExpiredTime());
    }
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,sessionToken,expiredTime );
    }
}
