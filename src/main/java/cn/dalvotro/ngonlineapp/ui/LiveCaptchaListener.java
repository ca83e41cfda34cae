/*
 * Receives the finished HTTP task for ActivityLiveCaptcha, clears the activity's requestTask and
 * passes the task, cast to PlayCountLoader, to onPlayCountResult.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.chapter.load.PlayCountLoader;
import app.http.EmptyTaskListener;
import app.http.Task;

/**
 * HTTP请求回调
 */
class LiveCaptchaListener extends EmptyTaskListener {

    final ActivityLiveCaptcha activity;

    LiveCaptchaListener(ActivityLiveCaptcha activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(Task task) {
        activity.requestTask = null;
       // The cast throws ClassCastException if a task of any other type reports here.
       PlayCountLoader playCountLoader = (PlayCountLoader)task;
        //请求结果返回 
        activity.onPlayCountResult(playCountLoader);
    }
}
