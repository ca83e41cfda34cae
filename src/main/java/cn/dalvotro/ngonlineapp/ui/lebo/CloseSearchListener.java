/*
 * Finishes the search screen when the close icon is tapped; no result is set here.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.view.View;

class CloseSearchListener implements View.OnClickListener {
	
	final ActivitySearchDevice activity;
	
	CloseSearchListener(ActivitySearchDevice activitySearchDevice) {
		activity = activitySearchDevice;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
