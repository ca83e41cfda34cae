/*
 * Sets the activity's dialogMobileData field to null whenever the dialog is dismissed, whether
 * through a button or by being cancelled.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final ActivityOnlineLearningPlayer player;

    DialogDismissListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.player.dialogMobileData = null;
    }
}
