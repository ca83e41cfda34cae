/*
 * Click handler that closes the history screen by finishing ActivityHistory, whatever view was
 * clicked.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class HistoryCloseListener implements View.OnClickListener {
    final ActivityHistory activity;

    HistoryCloseListener(ActivityHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View now) {
        this.activity.finish();
    }
}
