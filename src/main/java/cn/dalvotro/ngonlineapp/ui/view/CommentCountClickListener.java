/*
 * Calls onPopupDismissed on the popup's CommentListener when the comment-count row is clicked, and
 * does nothing if no listener is set.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;

class CommentCountClickListener implements View.OnClickListener {
    final CommentPopupWindow popup;

    CommentCountClickListener(CommentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if(popup.listener != null) {
            popup.listener.onPopupDismissed();
        }
    }
}
