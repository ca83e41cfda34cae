/*
 * Toggles the favorite state of the content in ActivityAPlayer. It either removes currentFavorite
 * from FavoriteCache or adds it through the player, then swaps the icon, flips isFavorite and
 * shows a centered toast. isFavorite alone picks the branch, so it has to reflect the cache for
 * the toggle to act correctly.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.cache.store.FavoriteCache;
import cn.dalvotro.ngonlineapp.R;

class FavoriteClickListener2 implements View.OnClickListener {

    final ActivityAPlayer player;

    FavoriteClickListener2(final ActivityAPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View arg0) {
        if (player.isFavorite) {
            FavoriteCache.load().remove(player.currentFavorite);
            player.favoriteImage.setImageResource(R.drawable.btn_audio_favorite);
            player.isFavorite = false;
            Toast toast = Toast.makeText(player.getApplicationContext(), "已经取消收藏", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            player.addFavorite();
            player.favoriteImage.setImageResource(R.mipmap.audio_favorite_2x);
            player.isFavorite = true;
            // refreshFavoriteState runs after isFavorite is set to true, so it sees the new state.
            player.refreshFavoriteState();
            Toast toast = Toast.makeText(player.getApplicationContext(), "已经添加到收藏", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
