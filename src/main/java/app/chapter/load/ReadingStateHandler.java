/*
 * Relays a finished request to its ContentLoadTask, clearing the loader's task field first so it
 * no longer holds a completed request, then calling handleResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ReadingStateHandler extends EmptyTaskListener {
    final ContentLoadTask loader;

    ReadingStateHandler(ContentLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onTaskFinished(Task task) {
        loader.task = null;
        loader.handleResult((RequestTask) task);
    }
}
