/*
 * Forwards a tap on the delete area to the owning FavoriteItemAltView as a delete request for that
 * row's current position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class FavoriteAltDeleteClickListener implements View.OnClickListener {
    final FavoriteItemAltView owner;

    FavoriteAltDeleteClickListener(FavoriteItemAltView item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.notifyDelete(owner.position);
    }
}
