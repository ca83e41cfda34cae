/*
 * After the one-line description is laid out, decides whether it was truncated; only then does the
 * unfold arrow appear and the description area accept clicks to expand.
 */
package cn.dalvotro.ngonlineapp.ui.olearn;

import android.util.Log;

class DescriptionLayoutRunnable implements Runnable {

    final ActivityOnlineLearningPlayer player;

    DescriptionLayoutRunnable(ActivityOnlineLearningPlayer activity) {
        super();
        this.player = activity;
    }

    @Override
    public void run() {
        // Before the text view has been laid out, getLayout() returns null, so nothing is changed
        // and only an error is logged.
        if (this.player.textDescriptionSingle.getLayout() != null) {
            // getEllipsisCount(0) above zero means characters on the first line were replaced by
            // an ellipsis.
            if (this.player.textDescriptionSingle.getLayout().getEllipsisCount(0) > 0) {
                this.player.layoutDescription.setClickable(true);
                this.player.textDescriptionSingle.setVisibility(android.view.View.VISIBLE);
                this.player.textDescriptionAll.setVisibility(android.view.View.GONE);
                this.player.imgUnfold.setVisibility(android.view.View.VISIBLE);
            } else {
                this.player.textDescriptionSingle.setVisibility(android.view.View.VISIBLE);
                this.player.textDescriptionAll.setVisibility(android.view.View.GONE);
                this.player.imgUnfold.setVisibility(android.view.View.GONE);
                this.player.layoutDescription.setClickable(false);
            }
        } else {
            Log.e("error", "videoDescriptionSingle.getLayout() is null");
        }
    }
}
