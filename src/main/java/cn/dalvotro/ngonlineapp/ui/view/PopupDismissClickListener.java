/*
 * Click listener that dismisses the popup it was built with; initViews attaches it to the close
 * area.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final EpisodePopupWindow popup;

    PopupDismissClickListener(EpisodePopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
