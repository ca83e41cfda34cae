/*
 * Dialog button handler that sets userPaused, starts the player and hides startLayout. Neither the
 * dialog nor the button index is inspected, so any button routed here does the same.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.DialogInterface;
import android.view.View;

/**
 * ActivityCourseLearnPlay 匿名内部类提取
 */
class LearnPlayPromptClickListener implements DialogInterface.OnClickListener {
    private final ActivityCourseLearnPlay play;

    LearnPlayPromptClickListener(ActivityCourseLearnPlay play) {
        this.play = play;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        play.userPaused = true;
        play.player.start();
        play.startLayout.setVisibility(View.GONE);
    }
}
