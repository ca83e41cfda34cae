/*
 * Touch listener that dismisses its popup on each touch it receives. It returns false, so the
 * event is not consumed.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final EpisodePopupWindow popup;

    PopupTouchListener(EpisodePopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.popup.dismiss();
        return false;
    }
}
