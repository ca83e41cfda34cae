/*
 * Reports a click on the graduate area as dispatchEvent with action type 1 and the owner's current
 * position, not as a plain click.
 */
package cn.dalvotro.ngonlineapp.ui.viewitem;

import android.view.View;

class ExamGraduateClickListener implements View.OnClickListener {
    final ExamView owner;

    ExamGraduateClickListener(ExamView parent) {
        owner = parent;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchEvent(owner.position, 1);
    }
}
