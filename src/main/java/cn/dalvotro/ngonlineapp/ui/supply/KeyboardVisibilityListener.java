/*
 * Decides on every layout pass whether the soft keyboard is open, and shows or hides the reply box
 * only when that state flips, as tracked in activity.enabled.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ActivityPostDetail activity;
	KeyboardVisibilityListener(ActivityPostDetail activity) {
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activity.commentFrame.getWindowVisibleDisplayFrame(r);
		activity.replyPosition = activity.commentFrame.getRootView().getHeight();
		// Root height minus visible frame height minus navigation bar, e.g. 1920 − 1000 − 0 = 920,
		// which is above a 60 status bar and so reads as open.
		int heightDiff = activity.replyPosition - (r.bottom - r.top) - activity.getNavigationBarHeight();
		// Captured once, from the first open measurement: 920 − 60 = 860.
		if (activity.pageOffset == 0 && heightDiff > activity.statusBarHeight) {
			activity.pageOffset = heightDiff - activity.statusBarHeight;
		}
		if (activity.enabled) {
			if (heightDiff > activity.statusBarHeight) {

			}else {
				activity.enabled = false;
				activity.hideReplyBox();
			}
		}else {
			if (heightDiff > activity.statusBarHeight) {
				activity.enabled = true;
				activity.showReplyBox();
			}
		}
	}
}
