/*
 * Forwards a click on an exam result row to dispatchClick with the owner's position at click time.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ExamResultClickListener implements View.OnClickListener {
    final ExamResultView owner;

    ExamResultClickListener(ExamResultView parent) {
        owner = parent;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchClick(owner.position);
    }
}
