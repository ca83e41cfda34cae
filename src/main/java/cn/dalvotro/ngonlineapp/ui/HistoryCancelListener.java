/*
 * Dialog button handler for a dialog raised from HistoryDeleteListener; it only cancels that
 * dialog and leaves the history untouched.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class HistoryCancelListener implements DialogInterface.OnClickListener {
    final ActivityHistory.HistoryDeleteListener holder;

    HistoryCancelListener(ActivityHistory.HistoryDeleteListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface now, int which) {
        now.cancel();
    }
}
