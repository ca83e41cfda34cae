/*
 * Reports a banner tap as a click at the row's position plus the current page index; row 0 on page
 * 2 gives 2.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class RollBannerItemClickListener implements View.OnClickListener {
    final RollBannerItem owner;
    RollBannerItemClickListener(RollBannerItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dispatchClick(owner.position + owner.banner.getCurrentItem());
    }
}
