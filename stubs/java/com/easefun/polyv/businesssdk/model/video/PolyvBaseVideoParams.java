// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the video
// service can't be had here. What a Polyv video view plays: the channel, its account and viewer.
package com.easefun.polyv.businesssdk.model.video;

public class PolyvBaseVideoParams {
    private final String channelId;
    private final String userId;
    private final String viewerId;

    public PolyvBaseVideoParams(String channelId, String userId, String viewerId) {
        this.channelId = channelId;
        this.userId = userId;
        this.viewerId = viewerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getViewerId() {
        return viewerId;
    }
}
