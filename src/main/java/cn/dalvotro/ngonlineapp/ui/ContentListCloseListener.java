/*
 * Click handler that closes the content list screen. The flag it sets is static on NGApplication,
 * so it outlives this activity.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import cn.dalvotro.ngonlineapp.NGApplication;

/**
 * Sets the application-wide listReloadPending, then closes the list.
 */
class ContentListCloseListener implements View.OnClickListener {
    final ActivityContentList listActivity;

    ContentListCloseListener(ActivityContentList activityContentList) {
        this.listActivity = activityContentList;
    }

    @Override
    public void onClick(View view) {
        // Set before finish(), so the flag is already true when the activity goes away.
        NGApplication.listReloadPending = true;
        this.listActivity.finish();
    }
}
