/*
 * Close button handler for the video player: in portrait it finishes the activity, in landscape it
 * only returns to portrait.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class NewVPlayerCloseClickListener implements android.view.View.OnClickListener {


	final ActivityNewVPlayer player;
	NewVPlayerCloseClickListener(ActivityNewVPlayer newvplayer)
	{
		super();
		player = newvplayer;
	}

	@Override
	public void onClick(View view)
	{
		if (player.orientationHelper.isPortrait())
		{
			player.finish();
		} else
		{
			player.orientationHelper.toPortrait();
		}
	}

}
