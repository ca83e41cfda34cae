package cn.dalvotro.ngonlineapp.ui.list;

import app.chapter.load.TagLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class PostReplyCallback extends EmptyTaskListener {

    final FraPost post;

    PostReplyCallback(FraPost post) {
        this.post = post;
    }

    /**
     * Clears post.request before handing the finished task, as a TagLoader, to the refresh
     * handler.
     */
    @Override
    public void onTaskFinished(Task task) {
        post.request = null;
        post.onRefreshResult((TagLoader) task);
    }
}
