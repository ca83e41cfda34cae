/*
 * Dispatches a tap on the fourth column as list index position*4+3; for example, row 2 maps to
 * index 11.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class FourColumnCol4ClickListener2 implements View.OnClickListener {
    final FourColumnSuggestView owner;

    FourColumnCol4ClickListener2(FourColumnSuggestView item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position * 4 + 3);
    }
}
