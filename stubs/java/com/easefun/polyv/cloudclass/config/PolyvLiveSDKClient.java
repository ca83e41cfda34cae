// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the live
// service it talks to can't be had here. Init calls take their configuration and keep none of it:
// nothing here talks to the service.
package com.easefun.polyv.cloudclass.config;

import android.app.Application;

public class PolyvLiveSDKClient {
    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }

    public void initContext(Application application) {
    }

    public void setAppIdSecret(String appId, String appSecret) {
    }
}
