/*
 * When the dialog is dismissed, clears the activity's progressDialog reference and cancels any
 * running captchaTask, so closing the dialog also abandons the pending request.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class CaptchaDialogDismissListener implements DialogInterface.OnDismissListener {
    final ActivityLiveCaptcha captchaActivity;

    CaptchaDialogDismissListener(ActivityLiveCaptcha activityLiveCaptcha) {
        this.captchaActivity = activityLiveCaptcha;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.captchaActivity.progressDialog = null;
        // The null check makes a second dismissal harmless once the task has been cleared.
        if (this.captchaActivity.captchaTask != null) {
            this.captchaActivity.captchaTask.cancel();
            this.captchaActivity.captchaTask = null;
        }
    }
}
