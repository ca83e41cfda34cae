/*
 * Dismiss listener that clears the player's dataWarningDialog field when the dialog goes away, so
 * the player no longer holds the dismissed dialog.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class PlayerDismissListener implements DialogInterface.OnDismissListener {
    final ActivityNewVPlayer player;

    PlayerDismissListener(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.player.dataWarningDialog = null;
    }
}
