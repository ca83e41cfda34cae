/*
 * Relays the finished verification-code login to its SmsCodeLoginTask, clearing pendingRequest
 * first so the follow-up request is not blocked, then calling onLoginResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class SmsCodeLoginHandler extends EmptyTaskListener {
    final SmsCodeLoginTask loader;

    SmsCodeLoginHandler(SmsCodeLoginTask loader) {
        this.loader = loader;
    }

    @Override
    public void onTaskFinished(Task task) {
        loader.pendingRequest = null;
        loader.onLoginResult((RequestTask) task);
    }
}
