/*
 * Dismiss handler that clears the live activity's mobile data dialog reference, so a new dialog
 * can be shown later.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class StandardLiveDialogDismissListener implements DialogInterface.OnDismissListener {

    final ActivityStandardLive live;

    StandardLiveDialogDismissListener(ActivityStandardLive live)
    {
        this.live = live;
    }


    @Override
    public void onDismiss(DialogInterface dialog)
    {
        this.live.mobileDataDialog = null;
    }
}
