package cn.dalvotro.ngonlineapp.ui;

import com.melderio.mediaplayer.view.EpisodesWindow;

class PortraitEpisodeClickListener implements EpisodesWindow.onPopClickListener {
    final ActivityPortraitVideoPlayer player;

    PortraitEpisodeClickListener(ActivityPortraitVideoPlayer player) {
        this.player = player;
    }

    /**
     * Passes the chosen index to selectEpisode, with true.
     */
    @Override
    public void getEpisodesIndex(int query) {
        player.selectEpisode(query, true);
    }
}
