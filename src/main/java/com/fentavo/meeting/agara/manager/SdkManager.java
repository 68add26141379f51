package com.fentavo.meeting.agara.manager;

import android.content.Context;

/**
 * Life cycle of one vendor SDK instance: create and configure it on init, leave and destroy it on
 * release. Subclasses reach the instance through sdk, which is null outside init..release.
 */
public abstract class SdkManager<T> {
    protected T sdk;

    public void init(Context context, String appId, String dimensions, int orientation) throws Exception {
        sdk = creakSdk(context, appId);
        configSdk(dimensions, orientation);
    }

    public void release() {
        leaveChannel();
        destroySdk();
        sdk = null;
    }

    protected abstract T creakSdk(Context context, String appId) throws Exception;

    public abstract void configSdk(String dimensions, int orientation);

    protected abstract void destroySdk();

    public abstract void leaveChannel();
}
