/*
 * Receives the episode index chosen in an EpisodesWindow popup and passes it straight to
 * ActivityVPlayer.setEpisodeIndex.
 */
package cn.dalvotro.ngonlineapp.ui;

import com.melderio.mediaplayer.view.EpisodesWindow;

class EpisodeSelectListener2 implements EpisodesWindow.onPopClickListener {

    final ActivityVPlayer player;

    EpisodeSelectListener2(final ActivityVPlayer player) {
        this.player = player;
    }

    @Override
    public void getEpisodesIndex(int index) {
        player.setEpisodeIndex(index);
    }
}
