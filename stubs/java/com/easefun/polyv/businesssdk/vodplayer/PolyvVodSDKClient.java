// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the video
// service it talks to can't be had here. Init calls take their configuration and keep none of it:
// nothing here talks to the service.
package com.easefun.polyv.businesssdk.vodplayer;

public class PolyvVodSDKClient {
    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public void setConfig(String userId, String secretKey, String readToken) {
    }

    public void initConfig(String appId, String appSecret) {
    }
}
