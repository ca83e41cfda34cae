/*
 * Forwards an index picked in the episode grid to selectEpisode with false as the second argument;
 * the popup path passes true.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import cn.dalvotro.ngonlineapp.ui.view.EpisodeGrid;

class EpisodeSelectListener implements EpisodeGrid.EpisodeSelectCallback {

    final ActivityOnlineLearningPlayer player;

    EpisodeSelectListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void getEpisodesIndex(int index) {
        this.player.selectEpisode(index, false);
    }
}
