/*
 * Click handler that opens the suggestion screen's share board through showShareBoard, whatever
 * view was clicked.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.view.View;

class SuggestionRefreshListener implements View.OnClickListener {
    final ActivitySuggestion activity;

    SuggestionRefreshListener(ActivitySuggestion activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View now) {
        this.activity.showShareBoard();
    }
}
