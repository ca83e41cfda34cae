/*
 * Dialog button handler whose onClick is empty, so pressing that button adds nothing beyond the
 * dialog's own default handling.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class PlayerDialogNoopListener implements DialogInterface.OnClickListener {
    final ActivityNewVPlayer player;

    PlayerDialogNoopListener(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
