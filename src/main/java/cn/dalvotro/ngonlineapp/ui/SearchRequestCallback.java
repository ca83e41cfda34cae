/*
 * Hands a finished load-more search task to ActivitySearch.onLoadMoreResult, clearing currentTask
 * first so the handler sees no task in flight.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ContentSearchLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class SearchRequestCallback extends EmptyTaskListener {
    final ActivitySearch activitySearch;

    SearchRequestCallback(ActivitySearch activitySearch) {
        this.activitySearch = activitySearch;
    }

    @Override
    public void onTaskFinished(Task task) {
        this.activitySearch.currentTask = null;
        this.activitySearch.onLoadMoreResult((ContentSearchLoader) task);
    }
}
