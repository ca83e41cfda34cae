/*
 * Key listener for a dialog on the binding screen. When the back key reaches the dialog, it closes
 * the whole activity, not just the dialog.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BindingTelKeyListener implements DialogInterface.OnKeyListener {
    BindingTelKeyListener(ActivityBindingTel activity) {
        this.activity = activity;
    }

    final ActivityBindingTel activity;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key. Any other key returns false, so the dialog handles
        // it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
            return true;
        } else
            return false;
    }
}
