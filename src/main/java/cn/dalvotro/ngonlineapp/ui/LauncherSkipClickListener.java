/*
 * Skips the launcher ad on tap, only when the current ad allows skipping. It drops the pending
 * jump, calls jumpToNext and stops the countdown.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class LauncherSkipClickListener implements View.OnClickListener {

    final ActivityLauncher launcher;

    LauncherSkipClickListener(final ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // Only skippable ads (if_skip 1) can be skipped. For the others the tap does nothing.
        if (launcher.currentAd.getIfSkip() == 1) {
            if (launcher.jumpRunnable != null) {
                launcher.handler.removeCallbacks(launcher.jumpRunnable);
                launcher.jumpRunnable = null;
            }
            launcher.jumpToNext();
            if (launcher.countDownTimer != null) {
                launcher.countDownTimer.cancel();
                // onFinish is called by hand because a cancelled CountDownTimer does not run
                // onFinish itself.
                launcher.countDownTimer.onFinish();
            }
        }
    }
}
