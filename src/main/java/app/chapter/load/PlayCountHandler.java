/*
 * Relays a finished request to its PlayCountLoader, clearing pendingRequest first so cancel skips
 * the completed task, then calling onPlayCountResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class PlayCountHandler extends EmptyTaskListener {
    final PlayCountLoader loader;

    PlayCountHandler(PlayCountLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onTaskFinished(Task task) {
        loader.pendingRequest = null;
        loader.onPlayCountResult((RequestTask) task);
    }
}
