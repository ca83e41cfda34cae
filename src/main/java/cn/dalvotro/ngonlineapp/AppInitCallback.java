/*
 * Receives the finish of the SubjectLoader that NGApplication.startInitTask starts. It clears
 * initTask so another load can start, then hands the loader to handleInitResult.
 */
package cn.dalvotro.ngonlineapp;

import app.chapter.load.SubjectLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class AppInitCallback extends EmptyTaskListener {

    final NGApplication app;

    AppInitCallback(NGApplication app) {
        this.app = app;
    }

    @Override
    public void onTaskFinished(Task task) {
        app.initTask = null;
        app.handleInitResult((SubjectLoader) task);
    }
}
