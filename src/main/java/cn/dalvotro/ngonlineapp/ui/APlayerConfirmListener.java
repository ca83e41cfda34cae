package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class APlayerConfirmListener implements DialogInterface.OnClickListener {
    final ActivityAPlayer player;

    APlayerConfirmListener(ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Records consent to use mobile data for this episode, then starts playback.
        this.player.mobileDataAllowed = true;
        this.player.playerController.start();
    }
}
