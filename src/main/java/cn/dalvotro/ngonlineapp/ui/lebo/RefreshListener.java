/*
 * Restarts the device search by calling startBrowse2 again, which shows a new dialog and arms a
 * new timeout.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.view.View;

class RefreshListener implements View.OnClickListener {
	
	final ActivitySearchDevice activity;
	
	RefreshListener(ActivitySearchDevice activitySearchDevice) {
		activity = activitySearchDevice;
	}

	@Override
	public void onClick(View v) {
		activity.startBrowse2();
	}

}
