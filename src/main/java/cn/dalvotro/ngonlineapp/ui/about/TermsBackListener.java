/*
 * Click handler that finishes the ActivityTerms it was built with, which closes the user agreement
 * screen.
 */
package cn.dalvotro.ngonlineapp.ui.about;

import android.view.View;

class TermsBackListener implements View.OnClickListener {
    final ActivityTerms activity;

    TermsBackListener(ActivityTerms activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
