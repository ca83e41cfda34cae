/*
 * Closes ActivityFavorite when the clicked view is pressed, ignoring which view it was.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {
    final ActivityFavorite activity;

    FavoriteBackClickListener(ActivityFavorite favorite) {
        this.activity = favorite;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
