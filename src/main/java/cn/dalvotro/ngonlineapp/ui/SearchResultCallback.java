/*
 * When the detail task ends, it clears ActivitySearch.currentTask and passes the task, cast to
 * ContentLoadTask, to onDetailResult.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.http.EmptyTaskListener;
import app.http.Task;
import app.chapter.load.ContentLoadTask;

class SearchResultCallback extends EmptyTaskListener {

    final ActivitySearch search;

    SearchResultCallback(final ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void onTaskFinished(Task task) {
        search.currentTask = null;
        search.onDetailResult((ContentLoadTask) task);
    }
}
