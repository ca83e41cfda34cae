/*
 * Negative-button handler of the download progress dialog. It cancels the running download in the
 * UpdateManager singleton.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.content.DialogInterface;

import app.update.UpdateManager;

class DownloadCancelListener implements DialogInterface.OnClickListener {

    final FraMy fragment;

    DownloadCancelListener(FraMy fmy) {
        fragment = fmy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateManager.getInstance().cancelDownload();
    }
}
