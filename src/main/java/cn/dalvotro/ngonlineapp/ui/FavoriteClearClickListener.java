/*
 * Dialog button handler that empties the stored favorites, then disables the activity's clear
 * control and tells its list adapter to redraw, so the emptied list shows at once.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

import app.cache.store.FavoriteCache;

class FavoriteClearClickListener implements android.content.DialogInterface.OnClickListener {

    final ActivityFavorite favorite;

    FavoriteClearClickListener(ActivityFavorite activityfavorite)
    {
        this.favorite = activityfavorite;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        FavoriteCache.load().clear();
        favorite.disableClear();
        favorite.adapter.notifyDataSetChanged();
    }
}
