/*
 * Handles a tap on the launcher ad. If the current ad has a non-empty redirection URL, it cancels
 * the pending jump and the countdown, opens ActivitySplashLink with the ad title and URL, clears
 * the shared ad list and finishes the launcher. Ads without a URL ignore the tap.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.splash.ActivitySplashLink;

class LauncherLinkClickListener implements View.OnClickListener {

    final ActivityLauncher launcher;

    LauncherLinkClickListener(final ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // 跳转
        if (launcher.currentAd.getRedirectionUrl() != null
                && !launcher.currentAd.getRedirectionUrl().isEmpty()) {
            // The pending jump runnable is removed so it cannot fire after the launcher has moved
            // on to the link screen.
            if (launcher.jumpRunnable != null) {
                launcher.handler.removeCallbacks(launcher.jumpRunnable);
                launcher.jumpRunnable = null;
            }

            Intent intent = new Intent(launcher,
                    ActivitySplashLink.class);
            intent.putExtra("title", launcher.currentAd.getTitle());
            intent.putExtra("url", launcher.currentAd.getRedirectionUrl());
            launcher.startActivity(intent);
            // 清除广告列表
            ActivityLauncher.adList = null;
            if (launcher.countDownTimer != null) {
                launcher.countDownTimer.cancel();
            }
            launcher.finish();
        }

    }
}
