/*
 * Positive-button handler of the new-version dialog. If write storage permission is held, it
 * starts the download and shows the progress dialog; otherwise it asks for both storage
 * permissions first.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import app.update.UpdateManager;

class UpdateDownloadListener implements DialogInterface.OnClickListener {

    final FraMy fragment;

    UpdateDownloadListener(FraMy fmy) {
        fragment = fmy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 equals FraMy.updateRequestCode, so FraMy.onRequestPermissionsResult
            // starts the download once the first permission is granted.
            fragment.requestPermissions(fragment.storagePermissions,
                    1);
        } else {
            UpdateManager.getInstance().startDownload();
            fragment.showDownloadDialog();
        }

    }
}
