/*
 * Opens a new PlayerPanel over the activity's content view on each tap. It passes the content
 * resource count, the current episode index and the player's playerListener for the panel's
 * callbacks.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

import cn.dalvotro.ngonlineapp.ui.view.PlayerPanel;

class ShowPanelClickListener implements View.OnClickListener {

    final ActivityAPlayer player;

    ShowPanelClickListener(final ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        final View view = player.findViewById(android.R.id.content);
        PlayerPanel panel = new PlayerPanel(player);
        int size = player.content.contentResources.size();
        panel.show(view, size, player.episodeIndex, player.playerListener);
    }
}
