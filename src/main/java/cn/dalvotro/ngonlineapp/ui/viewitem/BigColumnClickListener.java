/*
 * Forwards a click on a big-column row to the owning item's dispatchClick, reading its position
 * when the click happens.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class BigColumnClickListener implements View.OnClickListener {
    final BigColumnView owner;

    BigColumnClickListener(BigColumnView parent) {
        owner = parent;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
