/*
 * On click, asks ActivityFavorite to confirm clearing, through confirmClear, rather than clearing
 * directly.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class FavoriteRefreshClickListener implements View.OnClickListener {
    final ActivityFavorite activity;

    FavoriteRefreshClickListener(ActivityFavorite favorite) {
        this.activity = favorite;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmClear();
    }
}
