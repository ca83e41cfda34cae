/*
 * Toggles whether the current video is a favorite. Removal deletes currentFavorite from
 * FavoriteCache, while adding calls recordFavorite and then updateFavoriteState after isFavorite
 * has been set. Both branches swap both icons and confirm the change with a toast.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;

import app.cache.store.FavoriteCache;
import cn.dalvotro.ngonlineapp.R;

class FavoriteToggleListener implements View.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    FavoriteToggleListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.player.isFavorite) {
            FavoriteCache.load().remove(this.player.currentFavorite);
            this.player.imgCollect.setImageResource(R.mipmap.vedio_collect2x);
            this.player.imgFav.setImageResource(R.mipmap.vedio_cross_collect2x);
            // ImageView alpha ranges from 0 to 255, so 90 leaves imgFav at about a third of full
            // opacity until the add branch sets it back to 255.
            this.player.imgFav.setAlpha(90);
            this.player.isFavorite = false;

            android.widget.Toast toast = android.widget.Toast.makeText(this.player.getApplicationContext(), "已经取消收藏", android.widget.Toast.LENGTH_SHORT);
            // The y offset lifts the toast from the bottom edge by half the screen height, e.g.
            // 960 px on a 1920 px tall screen.
            toast.setGravity(android.view.Gravity.BOTTOM, 0, this.player.screenHeight / 2);
            toast.show();
        } else {
            this.player.recordFavorite();
            this.player.imgCollect.setImageResource(R.mipmap.vedio_collected_2x);
            this.player.imgFav.setImageResource(R.mipmap.vedio_collected_2x);
            this.player.imgFav.setAlpha(255);
            this.player.isFavorite = true;
            this.player.updateFavoriteState();

            android.widget.Toast toast = android.widget.Toast.makeText(this.player.getApplicationContext(), "已经添加到收藏", android.widget.Toast.LENGTH_SHORT);
            toast.setGravity(android.view.Gravity.BOTTOM, 0, this.player.screenHeight / 2);
            toast.show();
        }
    }
}
