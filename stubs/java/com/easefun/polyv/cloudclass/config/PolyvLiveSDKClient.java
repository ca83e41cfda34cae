// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the live
// service it talks to can't be had here. Init calls only record their configuration.
package com.easefun.polyv.cloudclass.config;

import android.app.Application;

public class PolyvLiveSDKClient {
    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();

    private Application application;
    private String appId;
    private String appSecret;

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }

    public void initContext(Application application) {
        this.application = application;
    }

    public void setAppIdSecret(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }
}
