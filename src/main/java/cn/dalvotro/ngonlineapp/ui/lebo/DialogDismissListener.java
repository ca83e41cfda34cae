/*
 * Clears the activity's progressDialog field whenever the dialog is dismissed, including by the
 * back key, so the timeout and onDestroy find nothing left to close.
 */
package cn.dalvotro.ngonlineapp.ui.lebo;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final ActivitySearchDevice activity;
	
	DialogDismissListener(ActivitySearchDevice activitySearchDevice) {
		activity = activitySearchDevice;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.progressDialog = null;
	}

}
