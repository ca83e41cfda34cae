package cn.dalvotro.ngonlineapp.ui.olearn;

import android.graphics.Rect;

class KeyboardVisibilityListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final ActivityOnlineLearningPlayer player;

    KeyboardVisibilityListener(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    // A visible height loss of more than a quarter of the root view counts as the soft keyboard being shown.
    public void onGlobalLayout() {
        Rect rect = new Rect();
        player.layoutNewV.getWindowVisibleDisplayFrame(rect);
        int i = player.layoutNewV.getRootView().getHeight();
        // keyboardShown records whether the keyboard counts as shown. lastVisibleHeight holds the last
        // visible height, so a layout with the same height is ignored.
        if (player.keyboardShown) {
            if (rect.bottom - rect.top != player.lastVisibleHeight) {
                // Example: root 2000, visible 1600 gives a loss of 400, which is at most 500, so
                // the keyboard counts as hidden.
                if (i - (rect.bottom - rect.top) <= i / 4) {
                    player.keyboardShown = false;
                    player.hideCommentBox();
                }
                player.lastVisibleHeight = rect.bottom - rect.top;
            }
        } else if (rect.bottom - rect.top != player.lastVisibleHeight) {
            if (i - (rect.bottom - rect.top) > i / 4) {
                player.keyboardShown = true;
                player.showCommentBox();
            }
            player.lastVisibleHeight = rect.bottom - rect.top;
        }
    }
}
