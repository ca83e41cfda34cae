/*
 * Turns a page tap into a click at the row's position plus the tapped page index, matching
 * RollBannerItemClickListener's numbering.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

class SlideShowPageListener implements SlideShowView.OnItemViewClickListener {
    final RollBannerItem owner;
    SlideShowPageListener(RollBannerItem owner) {
        this.owner = owner;
    }

    @Override
    public void onItemViewClick(int position) {
        owner.dispatchClick(owner.position + position);
    }
}
