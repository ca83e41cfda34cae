/*
 * On click, starts the player for the introduction screen's courseInfo, read at click time, with
 * index 0, ifRecord true and disableFavorite false passed through LaunchOptions to
 * ContentLauncher.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

import cn.dalvotro.ngonlineapp.ui.ContentLauncher;
import cn.dalvotro.ngonlineapp.ui.LaunchOptions;

class IntroduceShareClickListener implements View.OnClickListener {
    final ActivityCourseIntroduce activity;

    IntroduceShareClickListener(ActivityCourseIntroduce owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        LaunchOptions options = new LaunchOptions();
        options.disableFavorite = false;
        options.index = 0;
        options.ifRecord = true;
        ContentLauncher.launchPlayer(activity, activity.courseInfo, options);
    }
}
