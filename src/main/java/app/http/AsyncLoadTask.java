/*
 * Runs a subclass's doWork on an AsyncTask background thread and sends progress and completion
 * back through Task's listener methods. run creates a new LoadTask, whose doInBackground calls
 * runTask unless the task is already cancelled. runTask turns any Throwable into an
 * Exception-domain error with code -1. publishTaskProgress leads to reportProgress and
 * onPostExecute leads to finish, both on the main thread.
 */
package app.http;

import android.os.AsyncTask;

public abstract class AsyncLoadTask extends Task {
    LoadTask worker;

    protected abstract void doWork();

    private void runTask() {
        try {
            doWork();
        } catch (Throwable t) {
            error = new TaskError(ErrorDomain.Exception, -1, t.getMessage());
        }
    }

    private void onTaskDone() {
        finish();
    }

    @Override
    public void run() {
        worker = new LoadTask(this);
        worker.execute((Void) null);
    }

    protected void publishTaskProgress() {
        // Only valid after run and before cancel, while worker is set.
        worker.notifyProgress();
    }

    @Override
    public void cancel() {
        super.cancel();
        if (worker != null) {
            worker.cancel(true);
            worker = null;
        }
    }

    private class LoadTask extends AsyncTask<Void, Void, Void> {
        AsyncLoadTask owner;

        LoadTask(AsyncLoadTask owner) {
            this.owner = owner;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void param) {
            owner.onTaskDone();
            super.onPostExecute(param);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            reportProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Void result = null;
            if (!owner.isCancelled()) {
                owner.runTask();
            }
            return result;
        }

        public void notifyProgress() {
            publishProgress((Void) null);
        }
    }
}
