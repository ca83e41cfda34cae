/*
 * Reports a tap on an announcement row as a click at the owner's position, read when the tap
 * happens.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class TextItemClickListener implements View.OnClickListener {
    final AnnouncementTextItem owner ;
    TextItemClickListener(AnnouncementTextItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dispatchClick(owner.position);
    }
}
