/*
 * Serves both episode picker interfaces: either selection callback ends in the player's
 * selectEpisode with the chosen index and true.
 */
package cn.dalvotro.ngonlineapp.ui;

import com.melderio.mediaplayer.view.EpisodesWindow;

import cn.dalvotro.ngonlineapp.ui.view.EpisodePopupWindow;

class PortraitEpisodeClickListener implements EpisodesWindow.onPopClickListener, EpisodePopupWindow.EpisodeSelectListener {
    final ActivityPortraitVideoPlayer player;

    PortraitEpisodeClickListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void getEpisodesIndex(int query) {
        player.selectEpisode(query, true);
    }

    @Override
    public void onEpisodeSelected(int resIndex) {
        getEpisodesIndex(resIndex);
    }
}
