/*
 * Turns a player error into a short toast that names the stage that failed. When the main video
 * fails, it also hides the playback item's cover view.
 */
package cn.dalvotro.ngonlineapp.ui.polyv.watch.player.playback;

import android.view.View;
import android.widget.Toast;

import com.easefun.polyv.businesssdk.api.common.player.PolyvPlayError;
import com.easefun.polyv.businesssdk.api.common.player.listener.IPolyvVideoViewListenerEvent;

/** 播放异常监听器 */
class PlaybackErrorListener implements IPolyvVideoViewListenerEvent.OnErrorListener {
    final PolyvPlaybackVideoItem playbackItem;

    PlaybackErrorListener(PolyvPlaybackVideoItem playbackVideoItem) {
        this.playbackItem = playbackVideoItem;
    }

    @Override
    public void onError(PolyvPlayError polyvPlayError) {
        String msg = "";
        // Stages 1, 3 and 2 are tested before isMainStage. A stage matching none of these leaves
        // msg as "", so the toast shows only the 播放异常 suffix.
        if (polyvPlayError.playStage == 1) {
            msg = "片头广告";
        } else if (polyvPlayError.playStage == 3) {
            msg = "片尾广告";
        } else if (polyvPlayError.playStage == 2) {
            msg = "暖场视频";
        } else if (polyvPlayError.isMainStage()) {
            msg = "主视频";
        }

        // This is a separate check from the label chain above. The cover view is hidden whenever
        // isMainStage is true, whichever label was picked.
        if (polyvPlayError.isMainStage()) {//主视频
            playbackItem.coverView.setVisibility(View.GONE);
        }
        Toast.makeText(playbackItem.context, msg  + "播放异常", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(int i, int i1) {

    }
}
