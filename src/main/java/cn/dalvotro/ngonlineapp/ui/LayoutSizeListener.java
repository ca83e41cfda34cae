package cn.dalvotro.ngonlineapp.ui;

import android.view.ViewTreeObserver;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityPortraitVideoPlayer player;

    LayoutSizeListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    /**
     * Runs once: the listener removes itself first, so the first measured size is kept.
     */
    @Override
    public void onGlobalLayout() {
        this.player.videoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.player.pendingWidth = this.player.contentView.getWidth();
        this.player.pendingHeight = this.player.contentView.getHeight();
    }
}
