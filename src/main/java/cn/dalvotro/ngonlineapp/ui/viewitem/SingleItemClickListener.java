/*
 * Forwards a click to the SugBigImageView's dispatchClick with its position, read at click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class SingleItemClickListener implements View.OnClickListener {
    final SugBigImageView owner;

    SingleItemClickListener(SugBigImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
