/*
 * Finishes the help-guide activity when its close icon is tapped, skipping any remaining web
 * history.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {
	
	final ActivityLecastGuide guide;
	
	GuideCloseListener(ActivityLecastGuide activityLecastGuide) {
		guide = activityLecastGuide;
	}

	@Override
	public void onClick(View v) {
		guide.finish();
	}

}
