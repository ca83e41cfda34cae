/*
 * Forwards a click to the MyCourseView's dispatchClick with its position, read at click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener {
    final MyCourseView myCourse;

    ActionItemClickListener(MyCourseView myCourse) {
        this.myCourse = myCourse;
    }

    @Override
    public void onClick(View v) {
        myCourse.dispatchClick(myCourse.position);
    }
}
