/*
 * Reports a tap on the right column as a click at index position * 2 + 1, the entry bindData
 * shows.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class TwoColRightClickListener implements View.OnClickListener {
    final TwoColImageItem owner;
    TwoColRightClickListener(TwoColImageItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dispatchClick(owner.position * 2 + 1);
    }
}
