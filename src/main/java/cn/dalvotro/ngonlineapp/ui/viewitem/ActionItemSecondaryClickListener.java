/*
 * Forwards a click to the MyCourseView's dispatchEvent with its current position and the event
 * code 1.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ActionItemSecondaryClickListener implements View.OnClickListener {
    final MyCourseView myCourse;

    ActionItemSecondaryClickListener(MyCourseView myCourse) {
        this.myCourse = myCourse;
    }

    @Override
    public void onClick(View v) {
        myCourse.dispatchEvent(myCourse.position, 1);
    }
}
