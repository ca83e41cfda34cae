/*
 * Forwards a finished course load to ActivityContentList. It first clears the activity's loadTask
 * reference, then passes on whether this load was a refresh.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.CourseLoadTask;
import app.http.EmptyTaskListener;
import app.http.Task;

class ContentListLoadCallback extends EmptyTaskListener {
    final boolean refresh;
    final ActivityContentList activity;

    ContentListLoadCallback(ActivityContentList contentList, boolean refresh) {
        this.activity = contentList;
        this.refresh = refresh;
    }

    @Override
    public void onTaskFinished(Task task) {
        this.activity.loadTask = null;
        // The task must be a CourseLoadTask, or the cast throws.
        this.activity.onPageLoaded((CourseLoadTask) task, this.refresh);
    }
}
