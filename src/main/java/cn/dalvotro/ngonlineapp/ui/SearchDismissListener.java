/*
 * When the search progress dialog is dismissed, it drops the dialog reference and cancels and
 * clears any running task. Closing the dialog therefore also cancels the request.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class SearchDismissListener implements DialogInterface.OnDismissListener {

    final ActivitySearch search;

    SearchDismissListener(final ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        search.progressDialog = null;
        if (search.currentTask != null) {
            search.currentTask.cancel();
            search.currentTask = null;
        }
    }
}
