/*
 * Clears ActivityDeleteAccount's pendingRequest when the task finishes, then passes it as a
 * RequestTask to onDeleteResult, so that method sees no request pending.
 */
package cn.dalvotro.ngonlineapp.ui.user;

import app.http.EmptyTaskListener;
import app.http.RequestTask;
import app.http.Task;

class DeleteAccountCallback extends EmptyTaskListener {
    final ActivityDeleteAccount owner;

    DeleteAccountCallback(ActivityDeleteAccount owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(Task task) {
        owner.pendingRequest = null;
        owner.onDeleteResult((RequestTask)task);
    }
}
