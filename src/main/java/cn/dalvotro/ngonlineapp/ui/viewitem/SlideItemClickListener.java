/*
 * Maps a slide item click to the holder's dispatchClick, adding the slide index to the holder's
 * position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

class SlideItemClickListener implements SlideShowViewIV.ItemClickListener {

    final RollBannerHolder owner;

    SlideItemClickListener(RollBannerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int pos) {
        owner.dispatchClick(owner.position + pos);
    }
}
