/*
 * A dialog click listener whose onClick ignores the button pressed; it keeps the ActivityVPlayer
 * but never uses it.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityVPlayer activityVPlayer;

    EmptyDialogClickListener(ActivityVPlayer activityVPlayer) {
        this.activityVPlayer = activityVPlayer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
