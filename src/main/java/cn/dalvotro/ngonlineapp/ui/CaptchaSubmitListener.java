/*
 * Submits the live captcha form by passing the activity's current resource, entered password and
 * type to its request method.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class CaptchaSubmitListener implements View.OnClickListener {

	final ActivityLiveCaptcha activity;

	CaptchaSubmitListener(ActivityLiveCaptcha activity) {
		this.activity = activity;
	}

	/**
	 * The password has surrounding whitespace trimmed before sending; an empty field is still
	 * passed on as an empty string.
	 */
	@Override
	public void onClick(View v) {
		activity.requestCaptcha(activity.firstItem.resourceId, activity.passwordEdit.getText().toString().trim(), activity.type);
	}
}
