/*
 * Receives the finished network request for a CourseLoadTask, clears its pending reference and
 * passes it to handleResult.
 */
package app.chapter.load;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class TaskResultHandler extends EmptyTaskListener {
    final CourseLoadTask owner;

    TaskResultHandler(CourseLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingTask = null;
        // The finished task is cast to RequestTask, the type that startParse registered this
        // listener on.
        owner.handleResult((RequestTask) task);
    }
}
