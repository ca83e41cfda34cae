/*
 * Toggles the current video's favorite state, with isCollected choosing between removal and
 * addition. Each branch updates both favorite icons, the button alpha and the flag, then shows a
 * toast. Only the add branch calls refreshFavoriteState afterwards.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.cache.store.FavoriteCache;
import cn.dalvotro.ngonlineapp.R;

class FavoriteToggleListener implements View.OnClickListener {
  final ActivityNewVPlayer player;

  FavoriteToggleListener(ActivityNewVPlayer player) {
    this.player = player;

  }
    
    @Override
    public void onClick(View v) {
        if (player.isCollected) {
            FavoriteCache.load().remove(player.currentFavorite);
            player.favoriteImage.setImageResource(R.mipmap.vedio_collect2x);
            player.favoriteButton.setImageResource(R.mipmap.vedio_cross_collect2x);
            // ImageView.setAlpha takes 0 to 255, so 90 dims the button to about a third, while 255
            // in the add branch makes it fully opaque.
            player.favoriteButton.setAlpha(90);
            player.isCollected = false;
            Toast toast = Toast.makeText(player.getApplicationContext(), "已从收藏取消", Toast.LENGTH_SHORT);
            // The y offset is half the screen width above the bottom, e.g. 540 px on a screen 1080
            // px wide.
            toast.setGravity(Gravity.BOTTOM, 0, player.screenWidth / 2);
            toast.show();
        } else {
            player.addToFavorites();
            player.favoriteImage.setImageResource(R.mipmap.vedio_collected_2x);
            player.favoriteButton.setImageResource(R.mipmap.vedio_collected_2x);
            player.favoriteButton.setAlpha(255);
            player.isCollected = true;
            player.refreshFavoriteState();
            Toast toast = Toast.makeText(player.getApplicationContext(), "已添加到收藏", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, player.screenWidth / 2);
            toast.show();
        }
    }
}
