/*
 * Forwards a click on the row to ImageTwoTextIiItem.dispatchClick with the item's position, read
 * at click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ImageTwoTextIiClickListener implements View.OnClickListener {
    private final ImageTwoTextIiItem owner;

    ImageTwoTextIiClickListener(ImageTwoTextIiItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
