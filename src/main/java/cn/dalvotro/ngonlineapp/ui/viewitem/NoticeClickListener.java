/*
 * Reports a tap on a course notice row as a click at the owner's position, read at tap time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    final CourseNoticeItem owner;

    NoticeClickListener(CourseNoticeItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dispatchClick(owner.position);
    }
}
