/*
 * Clears the player's reference to the data warning dialog whenever that dialog is dismissed,
 * however it was closed.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class VPlayerDismissListener implements DialogInterface.OnDismissListener {
    final ActivityVPlayer player;

    VPlayerDismissListener(ActivityVPlayer player) {
        this.player = player;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.player.dataWarningDialog = null;
    }
}
