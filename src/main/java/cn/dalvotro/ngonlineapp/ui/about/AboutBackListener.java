/*
 * Click handler that closes the about screen by finishing the ActivityAbout it was built with.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.view.View;

class AboutBackListener implements View.OnClickListener {
    final ActivityAbout activity;

    AboutBackListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
