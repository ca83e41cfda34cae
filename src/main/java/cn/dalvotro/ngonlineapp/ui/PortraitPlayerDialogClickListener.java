/*
 * Dialog button handler whose onClick does nothing itself; with a standard alert dialog button,
 * the dialog still closes after the click.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class PortraitPlayerDialogClickListener implements DialogInterface.OnClickListener
{

    final ActivityPortraitVideoPlayer player;

    PortraitPlayerDialogClickListener(ActivityPortraitVideoPlayer player)
    {
        this.player = player;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
