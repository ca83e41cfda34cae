/*
 * Passes a click to the owning BigColImageItem's dispatchClick with its position at click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class SuggestClickListener implements View.OnClickListener {
    final BigColImageItem owner;

    SuggestClickListener(BigColImageItem parent) {
        owner = parent;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
