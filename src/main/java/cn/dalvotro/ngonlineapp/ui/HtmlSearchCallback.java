/*
 * Task listener for a comment submission. When the task finishes, it clears
 * ActivityHtml.commentTask and passes the task, cast to CommentSubmitLoader, to onCommentResult.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.http.EmptyTaskListener;
import app.http.Task;
import app.chapter.load.CommentSubmitLoader;

class HtmlSearchCallback extends EmptyTaskListener {

    final ActivityHtml html;

    HtmlSearchCallback(final ActivityHtml html) {
        this.html = html;
    }

    @Override
    public void onTaskFinished(Task task) {
        html.commentTask = null;
        html.onCommentResult((CommentSubmitLoader) task);
    }
}
