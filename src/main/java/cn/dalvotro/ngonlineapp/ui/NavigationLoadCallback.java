/*
 * Hands a finished sub-channel list load to ActivityNavigation. It first clears the activity's
 * loadTask reference, so that reference no longer points at the completed task.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.SubChannelListLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class NavigationLoadCallback extends EmptyTaskListener {
    final ActivityNavigation activity;

    NavigationLoadCallback(ActivityNavigation navigation) {
        this.activity = navigation;
    }

    @Override
    public void onTaskFinished(Task task) {
        this.activity.loadTask = null;
        // The task must be a SubChannelListLoader, or the cast throws.
        this.activity.onLoadResult((SubChannelListLoader) task);
    }
}
