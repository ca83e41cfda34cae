/*
 * Button handler that opens the episode picker window for the current video.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import com.melderio.mediaplayer.view.EpisodesWindow;

class NewVPlayerEpisodesClickListener implements android.view.View.OnClickListener
{

    final ActivityNewVPlayer player;

    NewVPlayerEpisodesClickListener(ActivityNewVPlayer newvplayer)
    {
        super();
        player = newvplayer;
    }

    @Override
    public void onClick(View view)
    {
        // A new window is built on every click and filled from the player's current fields: title,
        // episode count, current index, the item click listener, the grid layout flag and the
        // initial video.
        EpisodesWindow episodeswindow = new EpisodesWindow(player);
        episodeswindow.showEpisodes(player.videoTitleText, player.episodeCount, player.episodeIndex, player.popClickListener, player.useWideGrid, player.initialVideo);
    }
}
