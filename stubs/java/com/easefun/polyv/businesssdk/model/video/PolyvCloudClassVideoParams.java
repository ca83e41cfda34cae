// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the live
// service can't be had here. What the live video view plays: a channel.
package com.easefun.polyv.businesssdk.model.video;

public class PolyvCloudClassVideoParams extends PolyvBaseVideoParams {

    public PolyvCloudClassVideoParams(String channelId, String userId, String viewerId) {
        super(channelId);
    }
}
