/*
 * Reports a tap as list index position*4 on a FourColumnItem owner, the same mapping the first
 * four-column listener uses.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class TwoColumnCol1ClickListener implements View.OnClickListener {
    final FourColumnItem owner;

    TwoColumnCol1ClickListener(FourColumnItem item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position * 4);
    }
}
