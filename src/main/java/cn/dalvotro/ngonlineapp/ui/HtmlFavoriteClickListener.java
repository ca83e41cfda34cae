/*
 * Toggles whether the page's course is in the favorites cache. A removal sets the icon, the flag
 * and currentFavorite directly, while an addition stores a new record and lets checkFavorite
 * re-read that state from the cache. Both paths end with a toast.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;
import cn.dalvotro.ngonlineapp.R;

/**
 * 网页收藏或者取消收藏点击事件监听器
 */
class HtmlFavoriteClickListener implements View.OnClickListener {
    final ActivityHtml html;

    HtmlFavoriteClickListener(ActivityHtml html) {
        this.html = html;
    }

    @Override
    public void onClick(View v) {
        //已收藏
        if (html.isFavorite) {
            //从收藏中移除
            FavoriteCache.load().remove(html.currentFavorite);
            html.favoriteIcon.setImageResource(R.mipmap.vedio_collect2x);
            html.isFavorite = false;
            // With no record held, the next tap takes the add path and cannot remove the same
            // record twice.
            html.currentFavorite = null;

            Toast toast = Toast.makeText(html.getApplicationContext(), "已经取消收藏", Toast.LENGTH_SHORT);
            // With BOTTOM gravity, half the screen height lifts the toast to mid-screen: a height
            // of 1920 gives 960 px above the bottom.
            toast.setGravity(Gravity.BOTTOM, 0, html.screenHeight / 2);
            toast.show();
        }
        //未收藏
        else {
            //添加收藏
            FavoriteRecord item = new FavoriteRecord();
            item.content = html.course;
            // The stored time is in milliseconds since the epoch.
            item.modifyTime = System.currentTimeMillis();
            FavoriteCache.load().put(item);
            // checkFavorite sets the icon, the flag and currentFavorite from the cache.
            html.checkFavorite();

            Toast toast = Toast.makeText(html.getApplicationContext(), "已经添加到收藏", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, html.screenHeight / 2);
            toast.show();
        }
    }
}
