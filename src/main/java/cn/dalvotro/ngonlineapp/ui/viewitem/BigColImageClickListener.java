/*
 * Click handler for a BigColSourceItem row; each click hands the row's position, read at click
 * time, to that item's dispatchClick.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class BigColImageClickListener implements View.OnClickListener {

    final BigColSourceItem item;

    BigColImageClickListener(BigColSourceItem viewItem) {
        this.item = viewItem;
    }

    @Override
    public void onClick(View v) {
        this.item.dispatchClick(this.item.position);
    }
}
