/*
 * One-shot layout listener that stores the content view's width and height into portraitWidth and
 * portraitHeight.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.ViewTreeObserver;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayLayoutListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before reading the size, so only the first layout pass is recorded and later
        // passes, such as after rotation, leave the stored values alone.
        play.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        play.portraitWidth = play.contentView.getWidth();
        play.portraitHeight = play.contentView.getHeight();
    }
}
