package cn.dalvotro.ngonlineapp.ui;

import android.widget.PopupWindow;

/**
 * Hides the soft keyboard when the comment popup closes.
 */
class PortraitPopupDismissListener implements PopupWindow.OnDismissListener {
    final ActivityPortraitVideoPlayer player;

    PortraitPopupDismissListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onDismiss() {
        this.player.commentPopup.hideSoftInput();
    }
}
