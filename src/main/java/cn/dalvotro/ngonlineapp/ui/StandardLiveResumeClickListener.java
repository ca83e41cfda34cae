/*
 * Dialog button handler that marks the live player ready, starts its controller and hides the
 * start layout.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

class StandardLiveResumeClickListener implements DialogInterface.OnClickListener {

    final ActivityStandardLive live;

    StandardLiveResumeClickListener(ActivityStandardLive live)
    {
        this.live = live;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.live.playerReady = true;
        this.live.playerController.start();
        // Debug log; the text reads "continue-play button clicked, starting playback".
        Log.d("5", "点击继续播放按钮，开始播放");
        this.live.layoutStart.setVisibility(View.GONE);
    }
}
