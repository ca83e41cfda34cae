/*
 * Forwards a click to the owning CourseLearnRecordItem's dispatchClick with its position read at
 * click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class PlainClickListener implements View.OnClickListener {
    final CourseLearnRecordItem owner;

    PlainClickListener(CourseLearnRecordItem parent) {
        owner = parent;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
