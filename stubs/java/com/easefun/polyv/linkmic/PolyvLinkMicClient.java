// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the
// link-mic service it talks to can't be had here. Init calls take their configuration and keep none
// of it: nothing here talks to the service.
package com.easefun.polyv.linkmic;

public class PolyvLinkMicClient {
    private static final PolyvLinkMicClient INSTANCE = new PolyvLinkMicClient();

    public static PolyvLinkMicClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
    }
}
