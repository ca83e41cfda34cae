package cn.dalvotro.ngonlineapp.ui.view;

import app.chapter.load.CommentSubmitLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class CommentRequestCallback extends EmptyTaskListener {
    final CommentPopupWindow popup;

    CommentRequestCallback(CommentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onTaskFinished(Task t) {

        // Cleared before the response is handled so that a new submission is accepted afterwards.
        popup.commentRequest = null;
        // The cast holds because submitComment registers this callback only on a CommentSubmitLoader.
        popup.onCommentResponse((CommentSubmitLoader) t);
    }
}
