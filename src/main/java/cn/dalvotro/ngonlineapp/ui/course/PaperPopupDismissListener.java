/*
 * When the popup closes, sets the window's alpha back to 1 by reading its layout attributes,
 * changing them and writing them back; the change applies only through setAttributes.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PaperPopupDismissListener implements PopupWindow.OnDismissListener {
    final ActivityCoursePaper activity;

    PaperPopupDismissListener(ActivityCoursePaper owner) {
        activity = owner;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
