/*
 * Forwards a tap to the CourseTestUnitItem's dispatchClick, passing the item's position as read
 * when the tap arrives.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ScoreRowClickListener implements View.OnClickListener {
    final CourseTestUnitItem suggestionItem;

    ScoreRowClickListener(CourseTestUnitItem suggestionItem) {
        this.suggestionItem = suggestionItem;
    }

    @Override
    public void onClick(View v) {
        suggestionItem.dispatchClick(suggestionItem.position);

    }
}
