/*
 * Dialog button handler for ActivityVPlayer that records mobile data consent and starts the
 * player; the which argument is ignored, so any button wired here confirms.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class VPlayerConfirmListener implements DialogInterface.OnClickListener {
    final ActivityVPlayer player;

    VPlayerConfirmListener(ActivityVPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Records consent to use mobile data, then starts playback.
        this.player.mobileDataAllowed = true;
        this.player.player.start();
    }
}
