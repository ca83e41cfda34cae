/*
 * Opens a new EpisodesWindow on each tap, anchored to the video player's detail button and sized
 * to the content's resource count. It marks the current episode and reports picks through the
 * player's episodeListener.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import com.melderio.mediaplayer.view.EpisodesWindow;

class EpisodesClickListener implements View.OnClickListener {

    final ActivityVPlayer player;

    EpisodesClickListener(final ActivityVPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        EpisodesWindow pop = new EpisodesWindow(player);
        pop.showEpisodes(player.detailButton, player.content.contentResources.size(),
                player.episodeIndex, player.episodeListener, false, player.content);
    }
}
