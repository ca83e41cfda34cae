package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.PostSearchLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PostReplyCallback extends EmptyTaskListener {

    final FraPost post;

    PostReplyCallback(FraPost post) {
        this.post = post;
    }

    /**
     * Clears post.request before handing the finished task, as a PostSearchLoader, to the refresh
     * handler.
     */
    @Override
    public void onTaskFinished(Task task) {
        post.request = null;
        post.onRefreshResult((PostSearchLoader) task);
    }
}
