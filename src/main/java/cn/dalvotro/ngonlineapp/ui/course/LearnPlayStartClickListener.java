/*
 * Acts on the learn-play screen's start button according to its current stateCode: the two error
 * states and the data-warning state hide the overlay and resume playback, the login state opens
 * the login screen for a result, and the free-apply state opens the apply screen.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.user.ActivityLogin;

class LearnPlayStartClickListener implements View.OnClickListener {
    final ActivityCourseLearnPlay activity;

    LearnPlayStartClickListener(ActivityCourseLearnPlay owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Codes 1, 2 and 3 move to state 10 and resume playback. Code 2 also sets userPaused.
        // Any other code does nothing.
        switch (activity.stateCode) {
            case ActivityCourseLearnPlay.STATE_NETWORK_ERROR:
            case ActivityCourseLearnPlay.STATE_PLAY_ERROR:
                activity.stateCode = ActivityCourseLearnPlay.STATE_HIDDEN;
                activity.updateStateView();
                activity.resumePlayerByNetwork();
                break;

            case ActivityCourseLearnPlay.STATE_DATA_WARNING:
                // userPaused is set before resumePlayerByNetwork is called, so that call already
                // sees it as true.
                activity.userPaused = true;
                activity.stateCode = ActivityCourseLearnPlay.STATE_HIDDEN;
                activity.updateStateView();
                activity.resumePlayerByNetwork();
                break;

            case ActivityCourseLearnPlay.STATE_LOGIN_REQUIRED:
                Intent loginIntent = new Intent(activity, ActivityLogin.class);
                // The login outcome returns to the activity's onActivityResult with request code
                // 2000; stateCode is left unchanged here.
                activity.startActivityForResult(loginIntent, 2000);
                break;

            case ActivityCourseLearnPlay.STATE_FREE_APPLY:
                Intent intent = new Intent(activity, ActivityCourseApply.class);
                // Extras come from courseInfo first, then courseDetail. If both are null, the
                // apply screen starts without extras.
                if (activity.courseInfo != null) {
                    // classId comes from the activity in both branches; in the courseDetail branch
                    // className also comes from the activity and only courseName from
                    // courseDetail.
                    intent.putExtra("classId", activity.classId);
                    intent.putExtra("className", activity.courseInfo.className);
                    intent.putExtra("courseName", activity.courseInfo.courseName);
                } else if (activity.courseDetail != null) {
                    intent.putExtra("classId", activity.classId);
                    intent.putExtra("className", activity.className);
                    intent.putExtra("courseName", activity.courseDetail.courseName);
                }
                activity.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
