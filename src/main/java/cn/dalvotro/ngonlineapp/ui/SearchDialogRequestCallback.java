/*
 * Handles a finished search started under a progress dialog: it clears the task, closes the dialog
 * and hands the loader to onRefreshResult.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ContentSearchLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class SearchDialogRequestCallback extends EmptyTaskListener {
    final ActivitySearch activitySearch;

    SearchDialogRequestCallback(ActivitySearch activitySearch) {
        this.activitySearch = activitySearch;
    }

    @Override
    public void onTaskFinished(Task task) {
        // currentTask is cleared before dismiss, so a dismiss handler that cancels currentTask,
        // such as SearchDismissListener2, finds nothing to cancel.
        this.activitySearch.currentTask = null;
        this.activitySearch.progressDialog.dismiss();
        this.activitySearch.progressDialog = null;
        this.activitySearch.onRefreshResult((ContentSearchLoader) task);
    }
}
