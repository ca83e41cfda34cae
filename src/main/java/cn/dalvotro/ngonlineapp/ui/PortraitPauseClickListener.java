/*
 * On click, asks ActivityPortraitVideoPlayer to show its comment popup; the clicked view itself is
 * ignored.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class PortraitPauseClickListener implements View.OnClickListener {
    final ActivityPortraitVideoPlayer player;

    PortraitPauseClickListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        this.player.showCommentPopup();
    }
}
