package cn.dalvotro.ngonlineapp.ui.view;

import android.app.Activity;
import android.view.View;

import cn.dalvotro.ngonlineapp.ui.view.player.PlayerListener;
import com.melderio.mediaplayer.view.EpisodesWindow;

/**
 * Episode panel of the audio player: numbers 1 to count in the bottom popup of EpisodesWindow.
 */
public class PlayerPanel {

    private final EpisodesWindow window;

    public PlayerPanel(Activity activity) {
        window = new EpisodesWindow(activity);
    }

    /**
     * Shows the panel at the bottom of parent with currentIndex marked; a pick reaches listener
     * and closes the panel.
     */
    public void show(View parent, int count, int currentIndex, PlayerListener listener) {
        window.showEpisodes(parent, count, currentIndex, listener, false, null);
    }
}
