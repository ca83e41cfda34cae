/*
 * Dialog confirm handler that first sets isLoadingUrl on the player and only then starts playback
 * through its player controller.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class PlayerConfirmListener implements DialogInterface.OnClickListener {
    final ActivityNewVPlayer player;

    PlayerConfirmListener(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.player.isLoadingUrl = true;
        this.player.playerController.start();
    }
}
