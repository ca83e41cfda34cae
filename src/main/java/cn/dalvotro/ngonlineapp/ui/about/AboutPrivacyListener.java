/*
 * Click handler for the about screen that starts ActivityPrivacyPolicy from the ActivityAbout it
 * holds.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.content.Intent;
import android.view.View;

class AboutPrivacyListener implements View.OnClickListener {
    final ActivityAbout activity;

    AboutPrivacyListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No logout extra is added, so the policy screen reads the default 0 and loads the page
        // without its anchor.
        Intent intent = new Intent(activity, ActivityPrivacyPolicy.class);
        activity.startActivity(intent);
    }
}
