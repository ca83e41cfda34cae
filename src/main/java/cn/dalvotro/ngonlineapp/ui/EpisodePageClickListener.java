/*
 * Binds one episode page number to a click that asks the player activity to play it.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class EpisodePageClickListener implements View.OnClickListener {

	final ActivityNewVPlayer.EpisodeListAdapter adapter;
	/**
	 * Fixed when the listener is created, so each page button needs its own instance.
	 */
	final int page;

	EpisodePageClickListener(ActivityNewVPlayer.EpisodeListAdapter adapter, int page) {
		this.adapter = adapter;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.playEpisode(page);
	}

}
