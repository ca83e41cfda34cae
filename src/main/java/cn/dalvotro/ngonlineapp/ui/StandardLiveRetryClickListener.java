package cn.dalvotro.ngonlineapp.ui;

import android.content.DialogInterface;

class StandardLiveRetryClickListener implements DialogInterface.OnClickListener {
    final ActivityStandardLive activity;

    StandardLiveRetryClickListener(ActivityStandardLive standardLive) {
        this.activity = standardLive;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // 0 is VISIBLE. bringToFront then draws the start layout above its siblings.
        this.activity.layoutStart.setVisibility(0);
        this.activity.layoutStart.bringToFront();
    }
}
