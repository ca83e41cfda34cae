/*
 * Dispatches a tap on the third column as list index position*4+2; for example, row 2 maps to
 * index 10.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class FourColumnCol3ClickListener2 implements View.OnClickListener {
    final FourColumnSuggestView owner;

    FourColumnCol3ClickListener2(FourColumnSuggestView item) {
        this.owner = item;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position * 4 + 2);
    }
}
