/*
 * Forwards a click on the third column as item index position*4+2; for example, row 2 gives 10.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class FourColumnCol3ClickListener implements View.OnClickListener{
    final FourColumnItem FourColumn;

    FourColumnCol3ClickListener(FourColumnItem FourColumn) {
        this.FourColumn = FourColumn;
    }

    @Override
    public void onClick(View v) {
        FourColumn.dispatchClick(FourColumn.position * 4 + 2);
    }
}
