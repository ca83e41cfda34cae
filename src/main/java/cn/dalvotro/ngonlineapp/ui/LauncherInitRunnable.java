/*
 * Runnable that calls ActivityLauncher.jumpToNext when run, so that step can be posted or delayed.
 */
package cn.dalvotro.ngonlineapp.ui;

class LauncherInitRunnable implements Runnable {
    final ActivityLauncher activityLauncher;

    LauncherInitRunnable(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void run() {
        this.activityLauncher.jumpToNext();
    }
}
