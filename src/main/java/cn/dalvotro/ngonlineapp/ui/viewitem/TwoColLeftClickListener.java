/*
 * Reports a tap on the left column as a click at index position * 2, the entry bindData shows
 * there.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class TwoColLeftClickListener implements View.OnClickListener {
    final TwoColImageItem owner;
    TwoColLeftClickListener(TwoColImageItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dispatchClick(owner.position * 2);
    }
}
