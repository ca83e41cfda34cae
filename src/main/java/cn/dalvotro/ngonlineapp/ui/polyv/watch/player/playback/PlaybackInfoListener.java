/*
 * Logs buffering start and end under the playback item's tag when the player reports info.
 */
package cn.dalvotro.ngonlineapp.ui.polyv.watch.player.playback;

import com.easefun.polyv.businesssdk.api.common.player.listener.IPolyvVideoViewListenerEvent;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

/** info监听器 */
class PlaybackInfoListener implements IPolyvVideoViewListenerEvent.OnInfoListener {
    final PolyvPlaybackVideoItem playbackItem;

    PlaybackInfoListener(PolyvPlaybackVideoItem playbackVideoItem) {
        this.playbackItem = playbackVideoItem;
    }

    @Override
    public void onInfo(int what, int extra) {
        // Only what codes 701 and 702 are logged. Every other code is ignored, and so is extra.
        if (what == 701) {
            PolyvCommonLog.i(playbackItem.tag, "开始缓冲");
        } else if (what == 702) {
            PolyvCommonLog.i(playbackItem.tag, "缓冲结束");
        }
    }
}
