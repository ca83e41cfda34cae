package cn.dalvotro.ngonlineapp.ui;

class LivePlayCountRunnable implements Runnable {
    final ActivityStandardLive activity;

    LivePlayCountRunnable(ActivityStandardLive activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runnable form of startPlayCountTask so it can be posted or delayed.
        this.activity.startPlayCountTask();
    }
}
