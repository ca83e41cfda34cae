/*
 * Moves ActivityAPlayer to the next episode and reloads it, or shows a toast when it is already on
 * the last one.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class NextEpisodeClickListener implements View.OnClickListener {
    final ActivityAPlayer activityAPlayer;

    NextEpisodeClickListener(ActivityAPlayer activityAPlayer) {
        this.activityAPlayer = activityAPlayer;
    }

    @Override
    public void onClick(View v) {
        // With 5 resources and episodeIndex 4, 4 + 1 >= 5, so the toast shows and the index stays
        // in range.
        if (this.activityAPlayer.episodeIndex + 1 >= this.activityAPlayer.content.contentResources.size()) {
            Toast toast = Toast.makeText(this.activityAPlayer, "当前已经是最后一集", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, this.activityAPlayer.screenHeight / 2);
            toast.show();
            return;
        }
        ActivityAPlayer activityAPlayer = this.activityAPlayer;
        activityAPlayer.episodeIndex++;
        // loadCurrentEpisode runs after the increment, so it reads the new index.
        this.activityAPlayer.loadCurrentEpisode();
    }
}
