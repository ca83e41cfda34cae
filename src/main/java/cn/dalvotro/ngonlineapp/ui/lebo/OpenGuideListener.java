/*
 * Opens ActivityLecastGuide on top of the search screen when the help button is tapped; the search
 * screen stays in the back stack.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.content.Intent;
import android.view.View;

class OpenGuideListener implements View.OnClickListener {
	
	final ActivitySearchDevice activity;
	
	OpenGuideListener(ActivitySearchDevice activitySearchDevice) {
		activity = activitySearchDevice;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ActivityLecastGuide.class);
		activity.startActivity(intent);
	}

}
