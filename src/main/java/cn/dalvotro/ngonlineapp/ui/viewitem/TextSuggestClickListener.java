/*
 * Reports a tap on the row to the owning TextSuggestView via dispatchClick with the current
 * position.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class TextSuggestClickListener implements View.OnClickListener {
    final TextSuggestView owner;

    TextSuggestClickListener(TextSuggestView item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
