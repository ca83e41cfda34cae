package cn.dalvotro.ngonlineapp.ui;

import android.view.ViewTreeObserver;

class LiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityStandardLive activity;

    LiveLayoutListener(ActivityStandardLive activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so the portrait size is read once, from the first completed layout, not
        // on every later relayout.
        this.activity.videoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ActivityStandardLive.portraitWidth = this.activity.videoLayout.getWidth();
        ActivityStandardLive.portraitHeight = this.activity.videoLayout.getHeight();
    }
}
