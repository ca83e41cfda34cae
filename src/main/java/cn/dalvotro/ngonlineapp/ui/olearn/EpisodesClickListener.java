/*
 * Creates a new EpisodesWindow on every click and shows it with the title view, episode count,
 * current index, two-column flag and current video; EpisodesWindowListener sends the picked index
 * back.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;

import com.melderio.mediaplayer.view.EpisodesWindow;

class EpisodesClickListener implements View.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    EpisodesClickListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(View view) {
        EpisodesWindow window = new EpisodesWindow(this.player);
        window.showEpisodes(this.player.textTitle, this.player.episodeCount, this.player.episodeIndex,
                new EpisodesWindowListener(this.player), this.player.twoColumns, this.player.currentVideo);
    }
}
