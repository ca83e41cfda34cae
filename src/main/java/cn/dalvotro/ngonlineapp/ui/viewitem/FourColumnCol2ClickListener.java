/*
 * Dispatches a tap on the second column as list index position*4+1; for example, row 2 maps to
 * index 9.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class FourColumnCol2ClickListener implements View.OnClickListener {
    final FourColumnSuggestView owner;

    FourColumnCol2ClickListener(FourColumnSuggestView item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position * 4 + 1);
    }
}
