/*
 * Dialog button listener for ActivityStandardLive that makes the start layout visible again. It
 * ignores which dialog or button fired.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;
import android.view.View;

class StandardLiveRetryClickListener implements DialogInterface.OnClickListener {
    final ActivityStandardLive activity;

    StandardLiveRetryClickListener(ActivityStandardLive standardLive) {
        this.activity = standardLive;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // bringToFront then draws the start layout above its siblings.
        this.activity.layoutStart.setVisibility(View.VISIBLE);
        this.activity.layoutStart.bringToFront();
    }
}
