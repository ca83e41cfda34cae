/*
 * Moves ActivityAPlayer to the previous episode and reloads it, or shows a toast when it is
 * already on the first one.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class PreviousEpisodeClickListener implements View.OnClickListener {
    final ActivityAPlayer activityAPlayer;

    PreviousEpisodeClickListener(ActivityAPlayer activityAPlayer) {
        this.activityAPlayer = activityAPlayer;
    }

    @Override
    public void onClick(View v) {
        // Index 0 is the first episode; decrementing it would give -1, so the toast shows instead.
        if (this.activityAPlayer.episodeIndex == 0) {
            Toast toast = Toast.makeText(this.activityAPlayer, "当前已经是第一集", Toast.LENGTH_SHORT);
            // The toast sits half the screen height above the bottom
            // edge, e.g. 960 px on a 1920 px screen.
            toast.setGravity(Gravity.BOTTOM, 0, this.activityAPlayer.screenHeight / 2);
            toast.show();
            return;
        }
        ActivityAPlayer activityAPlayer = this.activityAPlayer;
        activityAPlayer.episodeIndex--;
        // loadCurrentEpisode runs after the decrement, so it reads the new index.
        this.activityAPlayer.loadCurrentEpisode();
    }
}
