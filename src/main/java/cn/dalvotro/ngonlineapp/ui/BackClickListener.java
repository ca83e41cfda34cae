/*
 * Closes the given navigation activity when the attached view is clicked.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivityNavigation navigation;

    BackClickListener(ActivityNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(View v) {
        navigation.finish();
    }
}
