/*
 * Relays a finished topic-query request to its ChapterListLoader, clearing pendingRequest first,
 * then calling onChapterListResult to read the subchannel list.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ChapterListHandler extends EmptyTaskListener {
    final ChapterListLoader loader;

    ChapterListHandler(ChapterListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onTaskFinished(Task task) {
        loader.pendingRequest = null;
        loader.onChapterListResult((RequestTask) task);
    }
}
