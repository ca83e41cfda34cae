/*
 * Completes a FraNavigation load by resetting the fragment's request field to null, then passing
 * the task to onLoadFinished; the task must be a SubChannelListLoader.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.SubChannelListLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class FraNavigationRequestCallback extends EmptyTaskListener {
    final FraNavigation fragment;

    FraNavigationRequestCallback(FraNavigation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskFinished(Task task) {
        fragment.request = null;
        fragment.onLoadFinished((SubChannelListLoader) task);
    }
}
