/*
 * Dialog button handler that keeps a reference to an ActivityAPlayer but does nothing when a
 * button is clicked.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class APlayerDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityAPlayer player;

    APlayerDialogClickListener(ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
