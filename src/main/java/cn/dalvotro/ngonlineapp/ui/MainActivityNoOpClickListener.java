/*
 * A click listener for MainActivity views whose clicks are consumed with no effect.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class MainActivityNoOpClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityNoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored.
    }
}
