/*
 * Watches layout passes of ActivityHtml's root view to detect the soft keyboard by comparing the
 * visible frame height with the root view height. spareFlag records whether the keyboard counts as
 * open, and the comment box is shown or hidden only when that state flips.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final ActivityHtml html;

    KeyboardLayoutListener(final ActivityHtml html) {
        this.html = html;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        html.rootLayout.getWindowVisibleDisplayFrame(r);

        int screenHeight = html.rootLayout.getRootView().getHeight();
        int visibleHeight = r.bottom - r.top;

        // the soft keyboard counts as shown while it covers more than a quarter of the screen
        if (html.spareFlag) {
            // Only a change in visible height is examined. lastVisibleHeight is updated on each
            // change, whether or not the state flips.
            if (visibleHeight != html.lastVisibleHeight) {

                int heightDiff = screenHeight - visibleHeight;

                if (heightDiff <= screenHeight / 4) {
                    html.spareFlag = false;
                    html.hideCommentBox();
                }
                html.lastVisibleHeight = visibleHeight;
            }
        } else {
            if (visibleHeight != html.lastVisibleHeight) {
                int heightDiff = screenHeight - visibleHeight;

                // Example: on a 2000 px root view the threshold is 500. A 900 px gap opens the
                // comment box, and a later gap of 300 px hides it.
                if (heightDiff > screenHeight / 4) {
                    html.spareFlag = true;
                    html.showCommentBox();
                }
                html.lastVisibleHeight = visibleHeight;
            }
        }

    }
}
