/*
 * Receives the index picked in the episodes popup and calls selectEpisode with true as the second
 * argument; the in-page grid passes false.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import com.melderio.mediaplayer.view.EpisodesWindow;

class EpisodesWindowListener implements EpisodesWindow.onPopClickListener {

    final ActivityOnlineLearningPlayer player;

    EpisodesWindowListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void getEpisodesIndex(int index) {
        this.player.selectEpisode(index, true);
    }
}
