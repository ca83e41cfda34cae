/*
 * When the captcha request task finishes, clears the activity's requestTask reference, then hands
 * the task, cast to BookInfoLoader, to handleCaptchaResult.
 */
package cn.dalvotro.ngonlineapp.ui;

import app.http.EmptyTaskListener;
import app.http.Task;
import app.chapter.load.BookInfoLoader;

class CaptchaCallback extends EmptyTaskListener {
    final ActivityLiveCaptcha captchaActivity;

    CaptchaCallback(ActivityLiveCaptcha captchaActivity) {
        this.captchaActivity = captchaActivity;
    }

    @Override
    public void onTaskFinished(Task task) {
        this.captchaActivity.requestTask = null;
        this.captchaActivity.handleCaptchaResult((BookInfoLoader) task);
    }
}
