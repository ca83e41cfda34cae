package cn.dalvotro.ngonlineapp.ui.user;

import app.chapter.load.SmsCodeLoginTask;
import app.http.EmptyTaskListener;
import app.http.Task;

/**
 * Leaves pendingRequest untouched. The task must be a SmsCodeLoginTask for the cast to succeed.
 */
class LoginUserInfoCallback extends EmptyTaskListener {
    final ActivityLogin owner;

    LoginUserInfoCallback(ActivityLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.onCaptchaLoginResult((SmsCodeLoginTask)task);
    }
}
