/*
 * When the suggestions load finishes, sets currentLoader to null and passes the task, cast to
 * ChannelLoader, to onSuggestionsResult; a task of any other type fails the cast.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import app.http.EmptyTaskListener;
import app.http.Task;
import app.chapter.load.ChannelLoader;

class SuggestionsCallback extends EmptyTaskListener {

    final ActivityOnlineLearningPlayer player;

    SuggestionsCallback(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onTaskFinished(Task task) {
        this.player.currentLoader = null;
        this.player.onSuggestionsResult((ChannelLoader) task);
    }
}
