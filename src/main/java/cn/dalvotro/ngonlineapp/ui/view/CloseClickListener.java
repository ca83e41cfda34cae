/*
 * Click handler that closes the comment popup it was built with whenever the view it is attached
 * to is clicked.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;

/**
 * Close button of the comment popup.
 */
class CloseClickListener implements View.OnClickListener {
    final CommentPopupWindow popup;

    CloseClickListener(CommentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
