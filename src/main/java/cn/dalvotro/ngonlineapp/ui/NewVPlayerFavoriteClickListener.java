/*
 * Toggle handler for the player's favorite button. It adds or removes the current video from the
 * favorites store, swaps the icons on both favorite views and shows a short toast. The player's
 * isCollected flag decides which branch runs, and each branch flips it.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.cache.store.FavoriteCache;
import cn.dalvotro.ngonlineapp.R;

class NewVPlayerFavoriteClickListener implements android.view.View.OnClickListener 
{

    final ActivityNewVPlayer player;

    NewVPlayerFavoriteClickListener(ActivityNewVPlayer activitynewvplayer)
    {
        this.player = activitynewvplayer;
    }

    @Override
    public void onClick(View v)
    {
    	Toast toast;
        // Removing uses player.currentFavorite, the record held by the player, rather than a
        // lookup by video.
        if (player.isCollected)
        {
            FavoriteCache.load().remove(player.currentFavorite);
            player.favoriteImage.setImageResource(R.mipmap.vedio_collect2x);
            player.favoriteButton.setImageResource(R.mipmap.vedio_cross_collect2x);
            // setAlpha takes 0 to 255 here, so 90 draws the button at about 35% opacity (90/255),
            // and 255 in the other branch restores full opacity.
            player.favoriteButton.setAlpha(90);
            player.isCollected = false;
            toast = Toast.makeText(player.getApplicationContext(), "已经取消收藏", Toast.LENGTH_SHORT);
            // The offset lifts the toast by half the screen height.
            toast.setGravity(Gravity.BOTTOM, 0, player.screenHeight / 2);
            toast.show();
        } else
        {
            // isCollected is set to true before refreshFavoriteState runs, so the refresh sees the
            // new value.
            player.addToFavorites();
            player.favoriteImage.setImageResource(R.mipmap.vedio_collected_2x);
            player.favoriteButton.setImageResource(R.mipmap.vedio_collected_2x);
            player.favoriteButton.setAlpha(255);
            player.isCollected = true;
            player.refreshFavoriteState();
            toast = Toast.makeText(player.getApplicationContext(), "已经添加到收藏", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, player.screenHeight / 2);
            toast.show();
        }
    }

}
