/*
 * Handles the orientation button of ActivitySimpleVideoPlayer: in portrait it finishes the
 * activity, otherwise it requests portrait. A tap in landscape therefore rotates the screen, and a
 * second tap in portrait leaves the screen.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

/**
 * 横竖屏切换点击事件监听器.
 */
class FullscreenClickListener implements View.OnClickListener {
	
	final ActivitySimpleVideoPlayer activity;
	
	FullscreenClickListener(ActivitySimpleVideoPlayer activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		int current = activity.getResources().getConfiguration().orientation;
		if (current == Configuration.ORIENTATION_PORTRAIT) {
			activity.finish();
			
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
		}
	}

}
