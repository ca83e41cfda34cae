/*
 * Click handler for a CourseMyItem row; each click passes the row's current position to that
 * item's dispatchClick.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class CourseMyClickListener implements View.OnClickListener {

    final CourseMyItem item;

    CourseMyClickListener(CourseMyItem viewItem) {
        this.item = viewItem;
    }

    @Override
    public void onClick(View v) {
        this.item.dispatchClick(this.item.position);
    }
}
