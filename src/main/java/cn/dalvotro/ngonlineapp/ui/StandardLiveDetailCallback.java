package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.ConfigLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

class StandardLiveDetailCallback extends EmptyTaskListener {

    final ActivityStandardLive live;

    StandardLiveDetailCallback(ActivityStandardLive activitystandardlive)
    {
        super();
        this.live = activitystandardlive;
    }


    @Override
    public void onTaskFinished(Task req)
    {
        // Clear the pending play-count task before passing its result on. req must be a
        // ConfigLoader, or the cast throws.
        this.live.playCountTask = null;
        ConfigLoader configloader = (ConfigLoader)req;
        this.live.onPlayCountResult(configloader);
    }
}
