package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.PlayCountLoader;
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
        // PlayCountLoader, or the cast throws.
        this.live.playCountTask = null;
        PlayCountLoader configloader = (PlayCountLoader)req;
        this.live.onPlayCountResult(configloader);
    }
}
