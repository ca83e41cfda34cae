/*
 * Handles the home button on the notice detail screen. The screen always finishes, and when
 * ActivityHelper reports that MainActivity is not running, MainActivity is started first, with the
 * detail screen as the intent's context, so a main screen is launched before this one closes.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.content.Intent;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.MainActivity;
import app.util.ActivityHelper;

class NoticeDetailHomeListener implements View.OnClickListener{
    final ActivityCourseNoticeDetail host;

    NoticeDetailHomeListener(ActivityCourseNoticeDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if(ActivityHelper.isActivityRunning(host, MainActivity.class)){
            host.finish();
        }
        else {
            Intent intent = new Intent(host, MainActivity.class);
            host.startActivity(intent);
            host.finish();
        }
    }
}
