/*
 * Receives a task's progress updates and its completion call, where getError is null after a
 * success.
 */
package app.http;

public interface TaskListener {

    public void onTaskFinished(Task task);

    public void onTaskProgress(Task task);
}
