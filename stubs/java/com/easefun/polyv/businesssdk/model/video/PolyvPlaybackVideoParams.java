// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the video
// service can't be had here. What the replay video view plays: a recorded video (vid) of a channel.
package com.easefun.polyv.businesssdk.model.video;

public class PolyvPlaybackVideoParams extends PolyvBaseVideoParams {

    public PolyvPlaybackVideoParams(String vid, String channelId, String userId, String viewerId) {
        super(vid);
    }
}
