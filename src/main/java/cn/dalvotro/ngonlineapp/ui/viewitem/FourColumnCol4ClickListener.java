/*
 * Forwards a click on the fourth column as item index position*4+3; for example, row 0 gives 3 and
 * row 2 gives 11.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class FourColumnCol4ClickListener implements View.OnClickListener{
    final FourColumnItem Fourcolumn;

    FourColumnCol4ClickListener(FourColumnItem Fourcolumn) {
        this.Fourcolumn = Fourcolumn;
    }

    @Override
    public void onClick(View v) {
        //四列宫格的点击事件
        Fourcolumn.dispatchClick(Fourcolumn.position * 4 + 3);
    }
}
