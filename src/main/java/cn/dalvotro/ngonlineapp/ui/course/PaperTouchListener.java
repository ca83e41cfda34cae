/*
 * Touch listener that always returns false, so it never consumes an event and the view's own touch
 * handling still runs.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.MotionEvent;
import android.view.View;

class PaperTouchListener implements View.OnTouchListener {
    final ActivityCoursePaper activity;

    PaperTouchListener(ActivityCoursePaper owner) {
        activity = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
