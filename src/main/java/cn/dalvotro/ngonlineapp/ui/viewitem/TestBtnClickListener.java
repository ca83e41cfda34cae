/*
 * Sends event code 1 with the graduate-test row's current position through dispatchEvent, keeping
 * it apart from the detail button's dispatchClick.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class TestBtnClickListener implements View.OnClickListener {
    final TestGraduateViewHolder holder;

    TestBtnClickListener(TestGraduateViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.dispatchEvent(holder.position, 1);
    }
}
