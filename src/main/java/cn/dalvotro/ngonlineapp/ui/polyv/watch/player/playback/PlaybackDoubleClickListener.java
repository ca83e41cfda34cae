/*
 * Toggles play and pause on a double-tap callback through the shared playback item's media
 * controller.
 */
package cn.dalvotro.ngonlineapp.ui.polyv.watch.player.playback;

import com.easefun.polyv.businesssdk.api.common.player.listener.IPolyvVideoViewListenerEvent;

/** 双击监听器 */
class PlaybackDoubleClickListener implements IPolyvVideoViewListenerEvent.OnGestureDoubleClickListener {
    final PolyvPlaybackVideoItem playbackItem;

    PlaybackDoubleClickListener(PolyvPlaybackVideoItem playbackVideoItem) {
        this.playbackItem = playbackVideoItem;
    }

    @Override
    public void callback() {
        //双击暂停/播放
        if (playbackItem.videoView.isInPlaybackStateEx()) {
            // Skipped when the video view is not in a playback state, so a double tap then does
            // nothing.
            playbackItem.mediaController.togglePlayback();
        }
    }
}
