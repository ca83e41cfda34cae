/*
 * Click handler that closes the suggestion screen by finishing ActivitySuggestion, whatever view
 * was clicked.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class SuggestionCloseListener implements View.OnClickListener {
    final ActivitySuggestion activity;

    SuggestionCloseListener(ActivitySuggestion activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View now) {
        this.activity.finish();
    }
}
