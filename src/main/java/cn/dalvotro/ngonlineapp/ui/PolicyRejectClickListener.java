/*
 * Handles refusal in the privacy dialog by dismissing it, finishing the launcher and ending the
 * process; no preference is written here.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import cn.dalvotro.ngonlineapp.ui.view.PrivacyDialog;

class PolicyRejectClickListener implements View.OnClickListener {
    final ActivityLauncher activityLauncher;
    final PrivacyDialog alertDialog;

    PolicyRejectClickListener(ActivityLauncher activityLauncher, PrivacyDialog privacyDialog) {
        this.activityLauncher = activityLauncher;
        this.alertDialog = privacyDialog;
    }

    @Override
    public void onClick(View v) {
        this.alertDialog.dismiss();
        this.activityLauncher.finish();
        // exit(0) ends the whole process at once, not just this activity.
        System.exit(0);
    }
}
