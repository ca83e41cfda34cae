package cn.dalvotro.ngonlineapp.ui;

class LiveRefreshTask2 implements Runnable {
    final ActivityStandardLive activity;

    LiveRefreshTask2(ActivityStandardLive activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runnable form of startPlayCountTask so it can be posted or delayed.
        this.activity.startPlayCountTask();
    }
}
