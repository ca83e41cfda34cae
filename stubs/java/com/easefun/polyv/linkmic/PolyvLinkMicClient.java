// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the
// link-mic service it talks to can't be had here. Init calls only record their configuration.
package com.easefun.polyv.linkmic;

public class PolyvLinkMicClient {
    private static final PolyvLinkMicClient INSTANCE = new PolyvLinkMicClient();

    private String appId;
    private String appSecret;

    public static PolyvLinkMicClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }
}
