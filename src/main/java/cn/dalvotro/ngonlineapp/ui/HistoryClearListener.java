/*
 * Dialog confirm handler that wipes the whole history cache, then disables the clear control and
 * tells the adapter to redraw the now-empty list.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

import app.cache.store.HistoryCache;

class HistoryClearListener implements DialogInterface.OnClickListener {
    final ActivityHistory activity;

    HistoryClearListener(ActivityHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HistoryCache.load().clear();
        this.activity.disableClear();
        this.activity.adapter.notifyDataSetChanged();
    }
}
