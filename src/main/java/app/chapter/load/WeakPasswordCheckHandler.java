/*
 * Relays the finished weak-password check to its SmsCodeLoginTask, clearing pendingRequest first,
 * then calling onWeakPasswordResult, which sets isWeakPassword and finishes the task.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class WeakPasswordCheckHandler extends EmptyTaskListener {
    final SmsCodeLoginTask loader;

    WeakPasswordCheckHandler(SmsCodeLoginTask loader) {
        this.loader = loader;
    }

    @Override
    public void onTaskFinished(Task task) {
        loader.pendingRequest = null;
        loader.onWeakPasswordResult((RequestTask) task);
    }
}
