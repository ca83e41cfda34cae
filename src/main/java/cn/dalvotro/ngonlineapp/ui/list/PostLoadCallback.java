package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.PostSearchLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PostLoadCallback extends EmptyTaskListener {

    final FraPost post;

    PostLoadCallback(FraPost post) {
        this.post = post;
    }


    /**
     * Clears post.request before passing the finished task, as a PostSearchLoader, to the load-more
     * handler.
     */
    @Override
    public void onTaskFinished(Task task) {
        post.request = null;
        post.onLoadMoreResult((PostSearchLoader) task);
    }
}
