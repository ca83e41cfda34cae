/*
 * Dialog button listener for ActivitySimpleVideoPlayer whose click handler has an empty body, so a
 * press takes no action of its own.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class SimpleDialogClickListener implements DialogInterface.OnClickListener {
    final ActivitySimpleVideoPlayer player;

    SimpleDialogClickListener(ActivitySimpleVideoPlayer player) {
        this.player = player;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
