/*
 * Dismiss handler that clears the player's data warning dialog reference, so a later warning can
 * be built and shown again.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class PortraitPlayerDialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    final ActivityPortraitVideoPlayer player;

    PortraitPlayerDialogDismissListener(ActivityPortraitVideoPlayer activityportraitvideoplayer)
    {
        this.player = activityportraitvideoplayer;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        player.dataWarningDialog = null;
    }

}
