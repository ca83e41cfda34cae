/*
 * Dismiss handler of the checking dialog. It clears the fragment's dialog reference, unregisters
 * the progress observer and cancels the check, so closing the dialog ends the check too.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.DialogInterface;

import app.update.UpdateManager;

class UpdateCheckDismissListener implements DialogInterface.OnDismissListener {

    final FraMy fragment;

    UpdateCheckDismissListener(FraMy fmy) {
        fragment = fmy;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        fragment.progressDialog = null;

        UpdateManager mgr = UpdateManager.getInstance();
        mgr.removeObserver(fragment.downloadListener);
        mgr.cancelCheck();

    }
}
