/*
 * Click handler that only dismisses the given ConfirmDialog's dialog, without running any
 * callback.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;

class DialogDismissClickListener implements android.view.View.OnClickListener {
    final ConfirmDialog dialog;

    DialogDismissClickListener(ConfirmDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
