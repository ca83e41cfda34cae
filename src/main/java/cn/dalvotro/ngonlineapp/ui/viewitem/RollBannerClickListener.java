/*
 * On a click, calls the holder's dispatchClick with its position plus the slide currently shown.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class RollBannerClickListener implements View.OnClickListener {

    final RollBannerHolder owner;

    RollBannerClickListener(RollBannerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // For example, holder position 4 with slide 2 on screen dispatches 6.
        owner.dispatchClick(owner.position + owner.slideShowView.getCurrentItem());
    }
}
