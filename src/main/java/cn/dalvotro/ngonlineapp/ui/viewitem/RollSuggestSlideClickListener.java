/*
 * Converts a tapped slide's index into a list index by adding the row position; for example, slide
 * 1 in row 4 dispatches 5.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

class RollSuggestSlideClickListener implements SlideShowViewII.ItemClickListener {
    final RollSuggestView owner;

    RollSuggestSlideClickListener(RollSuggestView item) {
        this.owner = item;
    }

    @Override
    public void onItemClick(int position) {
        owner.dispatchClick(owner.position + position);
    }
}
