/*
 * Back button handler for the video player. In landscape it only turns the screen back to
 * portrait; in portrait it closes the player.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.Intent;
import android.view.View;

import app.util.ActivityHelper;

class NewVPlayerBackClickListener implements View.OnClickListener
{

    final ActivityNewVPlayer player;

    NewVPlayerBackClickListener(ActivityNewVPlayer player)
    {
        this.player = player;
    }



    @Override
    public void onClick(View view)
    {
        if (this.player.orientationHelper.isPortrait())
        {
            if (ActivityHelper.isActivityRunning(this.player, MainActivity.class))
            {
                this.player.finish();
            } else {
                // When ActivityHelper reports MainActivity is not running, it is started before
                // the player finishes, so the app still has that screen after the player closes.
                Intent intent = new Intent(player, MainActivity.class);
                player.startActivity(intent);
                this.player.finish();
            }
        } else
        {
            this.player.orientationHelper.toPortrait();
        }
    }

}
