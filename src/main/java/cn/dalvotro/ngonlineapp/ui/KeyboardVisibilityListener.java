/*
 * Watches layout changes of ActivityNewVPlayer's root view to detect the soft keyboard opening or
 * closing, and shows or hides the comment input to match. wasFullscreen records whether the
 * keyboard was last seen as open. lastReadPosition holds the last visible height, so each open or
 * close fires only once.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityNewVPlayer activityNewVPlayer;

    KeyboardVisibilityListener(ActivityNewVPlayer activityNewVPlayer) {
        this.activityNewVPlayer = activityNewVPlayer;
    }

    @Override
    public void onGlobalLayout() {
        // The soft keyboard counts as shown when it covers more than a quarter of the root view
        Rect r = new Rect();
        this.activityNewVPlayer.rootLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = this.activityNewVPlayer.rootLayout.getRootView().getHeight();
        // Visible height of the window, e.g. 1100 on a 1920 px root when a keyboard covers 820 px.
        int heightDifference = r.bottom - r.top;
        if (this.activityNewVPlayer.wasFullscreen) {
            if (heightDifference != this.activityNewVPlayer.lastReadPosition) {
                // The keyboard counts as closed when the covered part is at most a quarter: on
                // 1920, a height of 1700 leaves 220, which is at most 480, so the input hides.
                if (screenHeight - heightDifference <= screenHeight / 4) {
                    this.activityNewVPlayer.wasFullscreen = false;
                    this.activityNewVPlayer.hideCommentInput();
                }
                // Any new height is recorded, so a later layout with the same height triggers
                // nothing.
                this.activityNewVPlayer.lastReadPosition = heightDifference;
            }
        } else if (heightDifference != this.activityNewVPlayer.lastReadPosition) {
            // For example, 1920 - 1100 = 820, which is more than 480, so the keyboard counts as
            // opened.
            if (screenHeight - heightDifference > screenHeight / 4) {
                this.activityNewVPlayer.wasFullscreen = true;
                this.activityNewVPlayer.showCommentInput();
            }
            this.activityNewVPlayer.lastReadPosition = heightDifference;
        }
    }
}
