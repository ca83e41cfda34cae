/*
 * Dialog button handler that sets mobileDataAllowed to true and then starts the player controller;
 * the flag is set before start() is called.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    DialogConfirmListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.player.mobileDataAllowed = true;
        this.player.playerController.start();
    }
}
