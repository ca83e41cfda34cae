/*
 * Dispatches a tap on the first column as list index position*4; for example, row 2 maps to index
 * 8.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class FourColumnCol1ClickListener implements View.OnClickListener {
    final FourColumnSuggestView owner;

    FourColumnCol1ClickListener(FourColumnSuggestView item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position * 4);
    }
}
