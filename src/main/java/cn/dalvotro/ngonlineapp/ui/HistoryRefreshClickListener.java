/*
 * Click handler that starts the clear-history flow by calling ActivityHistory.confirmClear rather
 * than clearing anything itself.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class HistoryRefreshClickListener implements View.OnClickListener {
    final ActivityHistory activity;

    HistoryRefreshClickListener(ActivityHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View now) {
        this.activity.confirmClear();
    }
}
