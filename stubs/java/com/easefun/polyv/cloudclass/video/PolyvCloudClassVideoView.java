// Stand-in for the Polyv live/VOD SDK (com.easefun.polyv.*): no registry serves it, and the live
// service and its renderer can't be had here. The live video view; it plays a channel.
package com.easefun.polyv.cloudclass.video;

import android.content.Context;

import com.easefun.polyv.businesssdk.api.common.player.microplayer.PolyvCommonVideoView;
import com.easefun.polyv.businesssdk.model.video.PolyvCloudClassVideoParams;

public class PolyvCloudClassVideoView extends PolyvCommonVideoView<PolyvCloudClassVideoParams> {

    public PolyvCloudClassVideoView(Context context) {
        super(context);
    }
}
