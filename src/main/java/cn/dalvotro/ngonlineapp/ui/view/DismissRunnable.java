package cn.dalvotro.ngonlineapp.ui.view;

import cn.dalvotro.ngonlineapp.ui.keyboard.KeyboardUtils;

/**
 * Posted by dismissDelayed just after the comment popup is shown: focuses the comment box and
 * opens the soft keyboard for it.
 */
class DismissRunnable implements Runnable {
    final CommentPopupWindow popup;

    DismissRunnable(CommentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.commentInput.requestFocus();
        KeyboardUtils.showSoftInput2(popup.activity, popup.commentInput);
    }
}
