/*
 * Forwards a click on an ImageTwoTextItem row to its dispatchClick with the position, read at
 * click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class SuggestSingleClickListener implements View.OnClickListener {
    final ImageTwoTextItem owner;

    SuggestSingleClickListener(ImageTwoTextItem item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
