/*
 * Forwards an episode picked in EpisodeGrid to the player's selectEpisode, passing the chosen
 * index with false as the second argument.
 */
package cn.dalvotro.ngonlineapp.ui;

import cn.dalvotro.ngonlineapp.ui.view.EpisodeGrid;

class PlayerEpisodeCallback implements EpisodeGrid.EpisodeSelectCallback {
    final ActivityNewVPlayer player;

    PlayerEpisodeCallback(ActivityNewVPlayer player) {
        this.player = player;
    }

    @Override
    public void getEpisodesIndex(int index) {
        this.player.selectEpisode(index, false);
    }
}
