/*
 * Click handler for a ConfirmDialog button. It calls the wrapped listener with the view first and
 * then dismisses the dialog.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;

class WrappingDismissClickListener implements android.view.View.OnClickListener {

    final ConfirmDialog dialog;
    final android.view.View.OnClickListener listener;

    WrappingDismissClickListener(ConfirmDialog dialog, android.view.View.OnClickListener listener) {

        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        dialog.dialog.dismiss();
    }
}
