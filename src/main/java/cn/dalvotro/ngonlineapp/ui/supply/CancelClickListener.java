/*
 * Dialog button handler that only cancels its dialog, so no deletion is started when this button
 * is pressed.
 */
package cn.dalvotro.ngonlineapp.ui.supply;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ActivityMyPost.PostDeleteListener listener;
	CancelClickListener(ActivityMyPost.PostDeleteListener listener){
		this.listener = listener;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
