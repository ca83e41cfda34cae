/*
 * Closes the live captcha screen when its close view is tapped.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class CaptchaCloseListener implements View.OnClickListener {

	final ActivityLiveCaptcha activity;

	CaptchaCloseListener(ActivityLiveCaptcha activity) {
		this.activity = activity;
	}

	/**
	 * Any click finishes the activity, with no check of entered input.
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
