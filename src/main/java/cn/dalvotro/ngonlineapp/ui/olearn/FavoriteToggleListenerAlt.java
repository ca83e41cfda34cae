/*
 * Switches the current video in or out of favorites. Removing deletes currentFavorite from
 * FavoriteCache, and adding calls recordFavorite, with updateFavoriteState running only after
 * isFavorite is true. Each branch updates both icons and shows a confirming toast.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.view.View;

import app.cache.store.FavoriteCache;
import cn.dalvotro.ngonlineapp.R;

class FavoriteToggleListenerAlt implements View.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    FavoriteToggleListenerAlt(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.player.isFavorite) {
            FavoriteCache.load().remove(this.player.currentFavorite);
            this.player.imgCollect.setImageResource(R.mipmap.vedio_collect2x);
            this.player.imgFav.setImageResource(R.mipmap.vedio_cross_collect2x);
            // With alpha on a 0 to 255 scale, 90 shows imgFav at roughly a third of full opacity;
            // adding restores it to 255.
            this.player.imgFav.setAlpha(90);
            this.player.isFavorite = false;

            android.widget.Toast toast = android.widget.Toast.makeText(this.player.getApplicationContext(), "已从收藏取消", android.widget.Toast.LENGTH_SHORT);
            // The toast sits above the bottom edge by half the screen width, e.g. 540 px on a 1080
            // px wide screen.
            toast.setGravity(android.view.Gravity.BOTTOM, 0, this.player.screenWidth / 2);
            toast.show();
        } else {
            this.player.recordFavorite();
            this.player.imgCollect.setImageResource(R.mipmap.vedio_collected_2x);
            this.player.imgFav.setImageResource(R.mipmap.vedio_collected_2x);
            this.player.imgFav.setAlpha(255);
            this.player.isFavorite = true;
            this.player.updateFavoriteState();

            android.widget.Toast toast = android.widget.Toast.makeText(this.player.getApplicationContext(), "已添加到收藏", android.widget.Toast.LENGTH_SHORT);
            toast.setGravity(android.view.Gravity.BOTTOM, 0, this.player.screenWidth / 2);
            toast.show();
        }
    }
}
