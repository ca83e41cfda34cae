/*
 * Leaves the audio player for the main screen. If MainActivity is already running, it only
 * finishes; otherwise it starts MainActivity and then finishes, so a main screen exists either
 * way.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.view.View;

import app.util.ActivityHelper;

class MainNavigateClickListener implements View.OnClickListener {

    final ActivityAPlayer player;

    MainNavigateClickListener(final ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (ActivityHelper.isActivityRunning(player, MainActivity.class)) {
            player.finish();
        } else {
            Intent intent = new Intent(player, MainActivity.class);
            player.startActivity(intent);
            player.finish();
        }
    }
}
