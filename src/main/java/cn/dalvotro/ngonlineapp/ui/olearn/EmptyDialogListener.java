/*
 * Dialog button handler with an empty body, so pressing the button only closes the dialog through
 * its default behaviour.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final ActivityOnlineLearningPlayer player;

    EmptyDialogListener(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
