/*
 * Dialog button handler for the simple video player that sets the activity's consent flag and
 * starts its player; it does not check which button was pressed.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class SimpleMobileDataConfirmListener implements DialogInterface.OnClickListener {

	final ActivitySimpleVideoPlayer player;

	SimpleMobileDataConfirmListener(ActivitySimpleVideoPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Records consent to use mobile data, then starts playback.
		player.mobileDataConfirmed = true;
		player.player.start();
	}

};
