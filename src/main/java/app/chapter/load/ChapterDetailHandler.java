/*
 * Relays a finished content-page request to its ChapterListLoader, clearing pendingRequest first,
 * then calling onChapterResult, which may start the next page.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class ChapterDetailHandler extends EmptyTaskListener {
    final ChapterListLoader loader;

    ChapterDetailHandler(ChapterListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onTaskFinished(Task task) {
        loader.pendingRequest = null;
        loader.onChapterResult((RequestTask) task);
    }
}
