/*
 * Task listener for a comment submission that clears the activity's currentLoader and passes the
 * finished task, cast to CommentSubmitLoader, on to onCommentResult.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import app.chapter.load.CommentSubmitLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class CommentResultHandler extends EmptyTaskListener {

    final ActivityOnlineLearningPlayer player;

    CommentResultHandler(ActivityOnlineLearningPlayer activityonlinelearningplayer) {
        super();
        player = activityonlinelearningplayer;
    }

    public void onTaskFinished(Task task) {
        // currentLoader is null by the time onCommentResult runs.
        player.currentLoader = null;
        // The cast throws ClassCastException if any other task type is delivered here.
        player.onCommentResult((CommentSubmitLoader) task);
    }
}
