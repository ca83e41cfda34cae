/*
 * Handles the delete button of a favorite's confirm dialog. It reads the record at the stored
 * position from the favorites adapter, removes it from FavoriteCache, disables clearing once the
 * cache holds nothing, and then refreshes the list.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;

class FavoriteDeleteListener implements DialogInterface.OnClickListener {
  final ActivityFavorite.FavoriteDeleteListener listener;

  FavoriteDeleteListener(ActivityFavorite.FavoriteDeleteListener handler) {
    listener = handler;

  }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position comes from the ActivityFavorite.FavoriteDeleteListener that built this
        // listener, so it must still index the adapter's current data when the button is pressed.
        FavoriteRecord item = (FavoriteRecord) listener.favoriteActivity.adapter.getItem(listener.position);
        FavoriteCache.load().remove(item);
        if (FavoriteCache.load().getAll().isEmpty()) {
            listener.favoriteActivity.disableClear();
        }
        listener.favoriteActivity.adapter.notifyDataSetChanged();
    }
}
