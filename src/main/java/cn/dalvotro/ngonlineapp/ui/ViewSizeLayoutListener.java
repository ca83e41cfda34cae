/*
 * Stores the content view's width and height once, after its first layout pass, in portraitWidth
 * and portraitHeight.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.ViewTreeObserver;

class ViewSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityNewVPlayer activityNewVPlayer;

    ViewSizeLayoutListener(ActivityNewVPlayer activityNewVPlayer) {
        this.activityNewVPlayer = activityNewVPlayer;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layouts, such as after rotation, do not
        // overwrite the stored sizes.
        this.activityNewVPlayer.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activityNewVPlayer.portraitWidth = this.activityNewVPlayer.contentView.getWidth();
        this.activityNewVPlayer.portraitHeight = this.activityNewVPlayer.contentView.getHeight();
    }
}
