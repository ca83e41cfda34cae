/*
 * Dialog button handler that records mobile data playback as allowed, then starts the player's
 * media controller.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class PortraitPlayerResumeClickListener implements DialogInterface.OnClickListener {

    final ActivityPortraitVideoPlayer player;

    PortraitPlayerResumeClickListener(ActivityPortraitVideoPlayer player)
    {
        this.player = player;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.player.mobileDataAllowed = true;
        this.player.mediaController.start();
    }
}
