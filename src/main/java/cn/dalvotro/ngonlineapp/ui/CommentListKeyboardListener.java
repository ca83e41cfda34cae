/*
 * Watches layout passes of the comment screen to infer whether the soft keyboard is open. It calls
 * showInput when the keyboard appears and resetInput when it goes away, and isRefreshing holds the
 * last seen state so each change fires only once.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class CommentListKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityComment commentActivity;

    CommentListKeyboardListener(ActivityComment activityComment) {
        this.commentActivity = activityComment;
    }

    // Detects the soft keyboard by comparing the visible frame with the root view height.
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.commentActivity.commentFrame.getWindowVisibleDisplayFrame(rect);
        this.commentActivity.rootViewHeight = this.commentActivity.commentFrame.getRootView().getHeight();
        // The hidden height is the root height minus the visible frame height, less
        // getKeyboardHeight(). For example, root 1920, visible 1100 and an offset of 0 give 820.
        int keyboardHeight = (this.commentActivity.rootViewHeight - (rect.bottom - rect.top)) - this.commentActivity.getKeyboardHeight();
        // pendingCount is set only once, from the first reading above statusBarHeight. With
        // statusBarHeight 60, the example above stores 760.
        if (this.commentActivity.pendingCount == 0 && keyboardHeight > this.commentActivity.statusBarHeight) {
            this.commentActivity.pendingCount = keyboardHeight - this.commentActivity.statusBarHeight;
        }
        if (this.commentActivity.isRefreshing) {
            if (keyboardHeight <= this.commentActivity.statusBarHeight) {
                this.commentActivity.isRefreshing = false;
                this.commentActivity.resetInput();
            }
        } else if (keyboardHeight > this.commentActivity.statusBarHeight) {
            this.commentActivity.isRefreshing = true;
            this.commentActivity.showInput();
        }
    }
}
