/*
 * Opens the notice detail's shareAction only when the clicked view has the id layout_share; clicks
 * from any other view are ignored.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import android.view.View;

import cn.dalvotro.ngonlineapp.R;

class ShareClickListener implements View.OnClickListener {
    final ActivityCourseNoticeDetail activity;

    ShareClickListener(ActivityCourseNoticeDetail owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_share) {
            activity.shareAction.open();
        }
    }
}
