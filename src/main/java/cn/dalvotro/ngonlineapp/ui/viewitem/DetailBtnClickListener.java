/*
 * Passes a tap on a graduate-test row's detail button to the holder's dispatchClick, using the
 * position the holder has at tap time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class DetailBtnClickListener implements View.OnClickListener {
    final TestGraduateViewHolder holder;
    DetailBtnClickListener(TestGraduateViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dispatchClick(holder.position);
    }
}
