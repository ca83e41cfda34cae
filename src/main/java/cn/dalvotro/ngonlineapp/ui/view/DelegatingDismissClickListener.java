/*
 * Click handler for a ConfirmDialog button. It runs the wrapped listener with the clicked view and
 * only afterwards dismisses the dialog.
 */
package cn.dalvotro.ngonlineapp.ui.view;

import android.view.View;

class DelegatingDismissClickListener implements android.view.View.OnClickListener {

    final ConfirmDialog dialog;
    final android.view.View.OnClickListener listener;

    DelegatingDismissClickListener(ConfirmDialog dialog, android.view.View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        dialog.dialog.dismiss();
    }
}
