/*
 * When the search progress dialog closes, forgets the dialog and cancels any search still running,
 * so closing the dialog stops the search.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class SearchDismissListener2 implements DialogInterface.OnDismissListener {
    final ActivitySearch activitySearch;

    SearchDismissListener2(ActivitySearch activitySearch) {
        this.activitySearch = activitySearch;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activitySearch.progressDialog = null;
        // A null task means the search already finished, and nothing is cancelled.
        if (this.activitySearch.currentTask != null) {
            this.activitySearch.currentTask.cancel();
            this.activitySearch.currentTask = null;
        }
    }
}
