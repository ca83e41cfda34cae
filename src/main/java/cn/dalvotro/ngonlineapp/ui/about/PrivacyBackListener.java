/*
 * Click handler that finishes the ActivityPrivacyPolicy it was built with, which closes the policy
 * screen.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.view.View;

class PrivacyBackListener implements View.OnClickListener {
    final ActivityPrivacyPolicy activity;

    PrivacyBackListener(ActivityPrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
