/*
 * Lowers screen brightness through the shared playback item's video view when a gesture callback
 * arrives, and shows the result in the item's brightness tip view.
 */
package cn.dalvotro.ngonlineapp.ui.polyv.watch.player.playback;

import com.easefun.polyv.businesssdk.api.common.player.listener.IPolyvVideoViewListenerEvent;

/** 亮度监听器 */
class PlaybackBrightnessListener implements IPolyvVideoViewListenerEvent.OnGestureLeftDownListener {
    final PolyvPlaybackVideoItem playbackItem;

    PlaybackBrightnessListener(PolyvPlaybackVideoItem playbackVideoItem) {
        this.playbackItem = playbackVideoItem;
    }

    @Override
    public void callback(boolean start, boolean isRightMove) {
        //每次下调亮度8，最低为0
        int brightness = playbackItem.videoView.getBrightness(playbackItem.context) - 8;
        if (brightness < 0) {
            brightness = 0;
        }

        // Only a call with start set changes the brightness. The tip view shows the computed value
        // on every call; for example, a current value of 5 gives -3, which is clamped to 0.
        if (start) {
            playbackItem.videoView.setBrightness(playbackItem.context, brightness);
        }
        playbackItem.brightnessTipView.showBrightness(brightness, isRightMove);
    }
}
