/*
 * Runnable that calls ActivityLauncher.showAd when run, so showing the ad can be queued as a task.
 */
package cn.dalvotro.ngonlineapp.ui;

class LauncherTaskRunnable implements Runnable {
    final ActivityLauncher activityLauncher;

    LauncherTaskRunnable(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void run() {
        this.activityLauncher.showAd();
    }
}
