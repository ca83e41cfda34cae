/*
 * Clears the simple video player's mobile-network dialog reference once that dialog is dismissed.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class SimpleMobileDialogDismissListener implements DialogInterface.OnDismissListener {

	final ActivitySimpleVideoPlayer player;

	SimpleMobileDialogDismissListener(ActivitySimpleVideoPlayer player) {
		this.player = player;
	}

	/**
	 * The field is cleared on any dismissal, so the activity can tell no dialog is showing.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		player.mobileDialog = null;
	}

};
