package cn.dalvotro.ngonlineapp.ui.view.player;

import com.melderio.mediaplayer.view.EpisodesWindow;

/**
 * Told which episode was picked in the player's episode panel.
 */
public interface PlayerListener extends EpisodesWindow.onPopClickListener {

    /**
     * @param index zero-based position of the picked episode
     */
    @Override
    void getEpisodesIndex(int index);
}
