package cn.dalvotro.ngonlineapp.ui;

import cn.dalvotro.ngonlineapp.ui.view.player.PlayerListener;

/**
 * Forwards the episode picked in the panel to the audio player.
 */
class APlayerEpisodeListener implements PlayerListener {
    final ActivityAPlayer player;

    APlayerEpisodeListener(ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void getEpisodesIndex(int index) {
        player.changeEpisode(index);
    }
}
