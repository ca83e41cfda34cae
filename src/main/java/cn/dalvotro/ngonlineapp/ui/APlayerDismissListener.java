/*
 * Clears the player's networkDialog field whenever the dialog this listener is attached to is
 * dismissed, by any means.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class APlayerDismissListener implements DialogInterface.OnDismissListener {
    final ActivityAPlayer player;

    APlayerDismissListener(ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.player.networkDialog = null;
    }
}
