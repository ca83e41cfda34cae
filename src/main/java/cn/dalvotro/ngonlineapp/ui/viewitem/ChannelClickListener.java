/*
 * Passes a click on a channel row to dispatchClick with the owner's position at click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ChannelClickListener implements View.OnClickListener {
    final ChannelView owner;

    ChannelClickListener(ChannelView parent) {
        owner = parent;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
