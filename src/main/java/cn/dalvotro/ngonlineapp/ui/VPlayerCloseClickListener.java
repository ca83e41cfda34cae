/*
 * Closes the video player on tap by finishing ActivityVPlayer.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class VPlayerCloseClickListener implements View.OnClickListener {

    final ActivityVPlayer player;

    VPlayerCloseClickListener(final ActivityVPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.finish();
    }
}
