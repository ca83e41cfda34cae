/*
 * When a course load task finishes, clears the activity's loadTask reference first, so another
 * load may start, then hands the finished task to onLoaded.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.CourseLoadTask;
import app.http.EmptyTaskListener;
import app.http.Task;

class ContentRequestCallback extends EmptyTaskListener {
    final ActivityContentList contentList;

    ContentRequestCallback(ActivityContentList contentList) {
        this.contentList = contentList;
    }

    @Override
    public void onTaskFinished(Task task) {
        contentList.loadTask = null;
        contentList.onLoaded((CourseLoadTask) task);
    }
}
