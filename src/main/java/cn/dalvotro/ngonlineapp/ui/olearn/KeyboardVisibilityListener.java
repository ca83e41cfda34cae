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
        // unusedFlag records whether the keyboard counts as shown. unusedCounter holds the last
        // visible height, so a layout with the same height is ignored.
        if (player.unusedFlag) {
            if (rect.bottom - rect.top != player.unusedCounter) {
                // Example: root 2000, visible 1600 gives a loss of 400, which is at most 500, so
                // the keyboard counts as hidden.
                if (i - (rect.bottom - rect.top) <= i / 4) {
                    player.unusedFlag = false;
                    player.hideCommentBox();
                }
                player.unusedCounter = rect.bottom - rect.top;
            }
        } else if (rect.bottom - rect.top != player.unusedCounter) {
            if (i - (rect.bottom - rect.top) > i / 4) {
                player.unusedFlag = true;
                player.showCommentBox();
            }
            player.unusedCounter = rect.bottom - rect.top;
        }
    }
}
