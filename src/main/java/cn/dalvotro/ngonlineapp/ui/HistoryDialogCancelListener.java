/*
 * Dialog button handler that cancels the dialog it belongs to and changes nothing in the history
 * or the activity.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class HistoryDialogCancelListener implements DialogInterface.OnClickListener {
    final ActivityHistory activity;

    HistoryDialogCancelListener(ActivityHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
