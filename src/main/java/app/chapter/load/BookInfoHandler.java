/*
 * Relays a finished book-info request to its BookInfoLoader, clearing pendingRequest first so
 * cancel no longer targets it, then calling onBookInfoResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class BookInfoHandler extends EmptyTaskListener {
    final BookInfoLoader loader;

    BookInfoHandler(BookInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onTaskFinished(Task task) {
        loader.pendingRequest = null;
        loader.onBookInfoResult((RequestTask) task);
    }
}
