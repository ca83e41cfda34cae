/*
 * Reports a tap on the left column as a click at index position * 2, the entry bindData shows
 * there.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class TwoColImageIILeftClickListener implements View.OnClickListener {
    final TwoColImageIIItem owner;
    TwoColImageIILeftClickListener(TwoColImageIIItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dispatchClick(owner.position * 2);
    }
}
