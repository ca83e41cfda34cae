/*
 * Lets listeners implement only onTaskFinished by giving onTaskProgress an empty body.
 */
package app.http;

public abstract class EmptyTaskListener implements TaskListener {
    @Override
    public void onTaskProgress(Task task) {

    }
}
