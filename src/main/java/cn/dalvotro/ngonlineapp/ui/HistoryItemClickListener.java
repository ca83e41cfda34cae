/*
 * Routes taps on history list rows to playback: the tapped record's content is opened through
 * ContentLauncher with 0 as the last argument, and child clicks are ignored.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.cache.store.HistoryRecord;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;

class HistoryItemClickListener implements FraListAdapter.FraListItemEventListener {
    final ActivityHistory activity;

    HistoryItemClickListener(ActivityHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The adapter's items must be HistoryRecord instances, or this cast throws.
        HistoryRecord record = (HistoryRecord) this.activity.adapter.getItem(position);
        ContentLauncher.launchContent(this.activity, record.content, 0);
    }

    @Override
    public void onItemChildClick(int position, int childPosition) {
    }
}
