/*
 * Click handler for one list row: it keeps the position given at creation and passes it to
 * onSuggestionClicked on the adapter's player.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;

class EpisodeClickListener implements View.OnClickListener {

    final ActivityOnlineLearningPlayer.PlaylistAdapter holder;
    final int position;

    EpisodeClickListener(ActivityOnlineLearningPlayer.PlaylistAdapter holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.holder.player.onSuggestionClicked(this.position);
    }
}
