/*
 * Base class for tasks that report to one TaskListener: finish reports the end and reportProgress
 * reports progress. After cancel both calls do nothing, so a cancelled task never notifies its
 * listener.
 */
package app.http;

/**
 * base class for tasks.
 */
public abstract class Task {

    protected TaskListener listener;
    protected TaskError error;
    protected boolean cancelled = false;

    public abstract void run();

    public void setError(TaskError error) {
        this.error = error;
    }

    public void finish() {
        if (this.cancelled) {
            return;
        }

        // Needs a listener to be set, since it is used here without a null check.
        this.listener.onTaskFinished(this);
    }

    public void reportProgress() {
        if (this.cancelled) {
            return;
        }

        this.listener.onTaskProgress(this);
    }

    public TaskError getError() {
        return error;
    }

    public TaskListener getListener() {
        return listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        this.cancelled = true;
    }
}
