/*
 * Click handler for the about screen that starts ActivityTerms, using the held ActivityAbout as
 * both the Intent context and the starter.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.content.Intent;
import android.view.View;

class AboutTermsListener implements View.OnClickListener {
    final ActivityAbout activity;

    AboutTermsListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityTerms.class);
        activity.startActivity(intent);
    }
}
