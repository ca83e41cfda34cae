/*
 * Dismiss handler of the download dialog. It clears the fragment's dialog reference, so progress
 * callbacks stop updating it, and unregisters the fragment's progress observer.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.DialogInterface;

import app.update.UpdateManager;

class DownloadDismissListener implements DialogInterface.OnDismissListener {

    final FraMy fragment;

    DownloadDismissListener(FraMy fmy) {
        fragment = fmy;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.progressDialog = null;
        UpdateManager.getInstance().removeObserver(fragment.downloadListener);
    }
}
