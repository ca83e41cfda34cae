/*
 * On a tap on the carousel itself, dispatches the row position plus the carousel's current slide
 * index; for example, 3 plus 2 gives 5.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class RollSuggestClickListener implements View.OnClickListener {
    final RollSuggestView owner;

    RollSuggestClickListener(RollSuggestView item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position + owner.carousel.getCurrentItem());
    }
}
