/*
 * Dialog confirm handler that deletes one history record from the cache, namely the record at the
 * position stored in the HistoryDeleteListener holder.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

import app.cache.store.HistoryCache;
import app.cache.store.HistoryRecord;

class HistoryRemoveListener implements DialogInterface.OnClickListener {
    final ActivityHistory.HistoryDeleteListener holder;

    HistoryRemoveListener(ActivityHistory.HistoryDeleteListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface now, int which) {
        HistoryRecord record = (HistoryRecord) this.holder.activity.adapter.getItem(this.holder.position);
        HistoryCache.load().remove(record);
        // Once the last record is gone, the clear control is disabled. The adapter is refreshed in
        // every case, so the removed row disappears.
        if (HistoryCache.load().getAll().isEmpty()) {
            this.holder.activity.disableClear();
        }
        this.holder.activity.adapter.notifyDataSetChanged();
    }
}
