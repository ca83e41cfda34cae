// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the video
// service and its renderer can't be had here. The replay video view; it plays a recorded video.
package com.easefun.polyv.cloudclass.playback.video;

import android.content.Context;

import com.easefun.polyv.businesssdk.api.common.player.microplayer.PolyvCommonVideoView;
import com.easefun.polyv.businesssdk.model.video.PolyvPlaybackVideoParams;

public class PolyvPlaybackVideoView extends PolyvCommonVideoView<PolyvPlaybackVideoParams> {

    public PolyvPlaybackVideoView(Context context) {
        super(context);
    }
}
