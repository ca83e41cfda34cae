/*
 * Opens the audio player's share panel on tap by calling open on ActivityAPlayer.shareAction.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class DrawerOpenClickListener implements View.OnClickListener {

    final ActivityAPlayer player;

    DrawerOpenClickListener(final ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.shareAction.open();
    }
}
