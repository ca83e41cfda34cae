/*
 * Reports a tap on a right-image row as a click at the owner's position, read when the tap
 * happens.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class RightImageTextClickListener implements View.OnClickListener {
    final RightImageTextItem owner;

    RightImageTextClickListener(RightImageTextItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dispatchClick(owner.position);
    }
}
