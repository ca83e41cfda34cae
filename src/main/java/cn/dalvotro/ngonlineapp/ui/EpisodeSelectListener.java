/*
 * Forwards an episode picked in the EpisodesWindow popup to the player as selectEpisode(index,
 * true), passing the popup's index through unchanged.
 */
package cn.dalvotro.ngonlineapp.ui;

import com.melderio.mediaplayer.view.EpisodesWindow;

class EpisodeSelectListener implements EpisodesWindow.onPopClickListener {
  final ActivityNewVPlayer player;

  EpisodeSelectListener(ActivityNewVPlayer player) {
    this.player = player;

  }
    
    @Override
    public void getEpisodesIndex(int index) {
        player.selectEpisode(index, true);
    }
}
